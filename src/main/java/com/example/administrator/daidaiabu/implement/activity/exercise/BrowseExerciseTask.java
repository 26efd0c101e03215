/*
 * Runs one GET request that records browsing an activity, off the main thread, and reports the
 * outcome to ExerciseDetailPageFragment. doInBackground sends the stored url and params through
 * HttpSubmitManager and parses the JSON into the given bean class. onPostExecute, which AsyncTask
 * runs on the main thread, turns that bean into a success or error callback.
 */
package com.example.administrator.daidaiabu.implement.activity.exercise;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.exercise.ExerciseDetailPageFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;

import java.util.Map;

/**
 * 浏览活动异步任务
 */
public class BrowseExerciseTask extends AsyncTask<String, Integer, OldBaseBean> {

    private ExerciseDetailPageFragment mActivityDetailPageFragment;
    private String url;
    private Map<String, Object> params;
    private Class<OldBaseBean> baseBean;

    public BrowseExerciseTask(ExerciseDetailPageFragment mActivityDetailPageFragment, String url, Map<String, Object> params, Class<OldBaseBean> baseBean) {
        this.mActivityDetailPageFragment = mActivityDetailPageFragment;
        this.url = url;
        this.params = params;
        this.baseBean = baseBean;
    }

    @Override
    protected OldBaseBean doInBackground(String... strings) {
        // The execute arguments are not read, because the request is built only from the
        // constructor fields. Any exception, and any bean that fails notEmpty, becomes null.
        try {
            String json = HttpSubmitManager.getInstance().submitKeyValueMapByGet(url, params);
            LogUtils.erro("浏览活动返回的json字符串：" + json);
            OldBaseBean oldBaseBean = JsonHelperUtils.parseObject(json, baseBean);
            if (CommonUtil.notEmpty(oldBaseBean)) {
                return oldBaseBean;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(OldBaseBean oldBaseBean) {
        super.onPostExecute(oldBaseBean);
        // Three outcomes: isResult true calls success, a false result passes the server message,
        // and null passes a fixed failure text.
        if (CommonUtil.notEmpty(oldBaseBean)) {
            if (oldBaseBean.isResult()) {
                mActivityDetailPageFragment.requestBroseActivitySuccessful();
            } else {
                mActivityDetailPageFragment.requestBroseActivityError(oldBaseBean.getMessage());
            }
        } else {
            mActivityDetailPageFragment.requestBroseActivityError("请求浏览活动失败！");
        }
    }
}
