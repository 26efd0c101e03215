/*
 * Sends one GET request that likes or unlikes an activity, off the main thread, and reports to
 * ExerciseDetailPageFragment. doInBackground submits the stored url and params through
 * HttpSubmitManager and parses the reply into the given class. onPostExecute, which AsyncTask runs
 * on the main thread, maps that bean to a success or error callback. Whether the call likes or
 * unlikes is decided by the url and params the caller supplies.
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
 * 喜欢活动或者不喜欢的异步任务
 */
public class LikeOrDontLikeExerciseOperationTask extends AsyncTask<String, Integer, OldBaseBean> {
    private ExerciseDetailPageFragment mActivityDetailPageFragment;
    private String url;
    private Map<String, Object> params;
    private Class<OldBaseBean> baseBeanClass;

    public LikeOrDontLikeExerciseOperationTask(ExerciseDetailPageFragment mActivityDetailPageFragment, String url, Map<String, Object> params, Class<OldBaseBean> baseBeanClass) {
        this.mActivityDetailPageFragment = mActivityDetailPageFragment;
        this.url = url;
        this.params = params;
        this.baseBeanClass = baseBeanClass;
    }

    @Override
    protected OldBaseBean doInBackground(String... strings) {
        // Execute arguments are ignored. An exception during the request or parse, or a bean that
        // fails notEmpty, yields null.
        try {
            String json = HttpSubmitManager.getInstance().submitKeyValueMapByGet(url, params);
            LogUtils.erro("喜欢或者不喜欢的数据：" + json);
            OldBaseBean oldBaseBean = JsonHelperUtils.parseObject(json, baseBeanClass);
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
        // isResult true reports success, a false result forwards the server message, and a null
        // bean gets a fixed failure message.
        if (CommonUtil.notEmpty(oldBaseBean)) {
            if (oldBaseBean.isResult()) {
                mActivityDetailPageFragment.requestLikeOrDontLikeActivitySuccessful();
            } else {
                mActivityDetailPageFragment.requestLikeOrDontLikeActivityError(oldBaseBean.getMessage());
            }
        } else {
            mActivityDetailPageFragment.requestLikeOrDontLikeActivityError("请求喜欢或者取消喜欢的活动失败！");
        }
    }
}
