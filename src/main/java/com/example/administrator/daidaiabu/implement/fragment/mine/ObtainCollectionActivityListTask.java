/*
 * Fetches the user's pushed activity list with a GET request on a background thread, parses the
 * JSON into a PushedGraphicBean and delivers it to the pushed-exercise fragment on the UI thread.
 * doInBackground turns any exception or empty parse result into null. onPostExecute then takes one
 * of three paths: a bean with result true goes to the success callback, a bean with result false
 * passes its server message to the error callback, and null gets a fixed failure message.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.mine.PushedGraphicBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.mine.MinePushedExerciseFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;

import java.util.Map;

public class ObtainCollectionActivityListTask extends AsyncTask<String,Integer,PushedGraphicBean> {

    private MinePushedExerciseFragment mMinePushedExerciseFragment;
    private String url;
    private Map<String, Object> params;
    private Class<PushedGraphicBean> beanClass;

    public ObtainCollectionActivityListTask(MinePushedExerciseFragment mMinePushedExerciseFragment, String url, Map<String, Object> params, Class<PushedGraphicBean> beanClass) {
        this.mMinePushedExerciseFragment = mMinePushedExerciseFragment;
        this.url = url;
        this.params = params;
        this.beanClass = beanClass;
    }

    @Override
    protected PushedGraphicBean doInBackground(String... strings) {
        try {

            String data = HttpSubmitManager.getInstance().submitKeyValueMapByGet(url,params);
            LogUtils.erro("返回推到的活动数据："+data);
            PushedGraphicBean pushedGraphicBean = JsonHelperUtils.parseObject(data,PushedGraphicBean.class);
            boolean isNull = CommonUtil.notEmpty(pushedGraphicBean);
            return isNull ? pushedGraphicBean : null;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is reached only after an exception was caught; the null makes onPostExecute report
        // the fixed failure message.
        return null;
    }

    @Override
    protected void onPostExecute(PushedGraphicBean pushedGraphicBean) {
        super.onPostExecute(pushedGraphicBean);

        boolean isNull = CommonUtil.notEmpty(pushedGraphicBean);
        // The flag holds notEmpty's result, so this branch runs when a bean came back, and the
        // server's result field then picks success or error.
        if (isNull){
            boolean jud = pushedGraphicBean.isResult();
            if (jud){
                mMinePushedExerciseFragment.obtainCollectionActivityListSuccessful(pushedGraphicBean);
            }else {
                mMinePushedExerciseFragment.obtainCollectionActivityListError(pushedGraphicBean.getMessage());
            }
        }else {
            mMinePushedExerciseFragment.obtainCollectionActivityListError("获取推到的活动列表数据失败！");
        }

    }
}
