/*
 * Loads the pushed image-and-text list for MinePushedGraphicFragment, using the same pattern as
 * the prize record task. It runs a background GET with the stored URL and params, parses the reply
 * into PushedGraphicBean, then makes a UI-thread callback. doInBackground turns every caught
 * exception or rejected bean into null. onPostExecute maps null to a fixed error message, a bean
 * whose result flag is false to the server message, and anything else to the success callback.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.mine.PushedGraphicBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.mine.MinePushedGraphicFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;

import java.util.Map;

/**
 * 获取推到图文的数据
 */

public class ObtainPushedGraphicDataTask extends AsyncTask<String, Integer, PushedGraphicBean> {

    private String url;
    private Class<PushedGraphicBean> mPushedGraphicBean;
    private Map<String, Object> params;
    private MinePushedGraphicFragment mMinePushedGraphicFragment;


    public ObtainPushedGraphicDataTask(MinePushedGraphicFragment minePushedGraphicFragment, String url, Map<String, Object> params, Class<PushedGraphicBean> pushedGraphicBeanClass) {
        this.mMinePushedGraphicFragment = minePushedGraphicFragment;
        this.url = url;
        this.params = params;
        this.mPushedGraphicBean = pushedGraphicBeanClass;
    }

    @Override
    protected PushedGraphicBean doInBackground(String... strings) {
        try {
            // This runs on the AsyncTask worker thread, so the blocking GET does not stall the UI.
            // Unlike the prize task, exceptions here are only printed and are not passed to
            // LogUtils.
            String result = HttpSubmitManager.getInstance().submitKeyValueMapByGet(url, params);
            LogUtils.erro("获取的收藏的图文数据：" + result);
            PushedGraphicBean pushedGraphicBean = JsonHelperUtils.parseObject(result, mPushedGraphicBean);
            if (CommonUtil.notEmpty(pushedGraphicBean)) {
                return pushedGraphicBean;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    protected void onPostExecute(PushedGraphicBean pushedGraphicBean) {
        super.onPostExecute(pushedGraphicBean);
        // One callback per completed run, chosen by whether a bean exists and by its result flag.
        if (CommonUtil.notEmpty(pushedGraphicBean)) {
            if (pushedGraphicBean.isResult()) {
                mMinePushedGraphicFragment.obtainPushedGraphicSuccessful(pushedGraphicBean);
            } else {
                mMinePushedGraphicFragment.obtainPushedGraphicError(pushedGraphicBean.getMessage());
            }
        } else {
            mMinePushedGraphicFragment.obtainPushedGraphicError("获取推到图文数据失败！");
        }
    }
}
