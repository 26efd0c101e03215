/*
 * Loads the detail data for one activity off the main thread and hands it to
 * ExerciseDetailPageFragment. doInBackground makes a GET request through HttpSubmitManager with
 * the stored url and params and parses the JSON into the given bean class. onPostExecute, which
 * AsyncTask runs on the main thread, passes the bean on as a success or turns it into an error
 * message.
 */
package com.example.administrator.daidaiabu.implement.activity.exercise;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.exercise.ExerciseDetailDataBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.exercise.ExerciseDetailPageFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;

import java.util.Map;

/**
 * 获取活动详情的异步任务
 */
public class ObtainExerciseDetailDataTask extends AsyncTask<String, Integer, ExerciseDetailDataBean> {
    private ExerciseDetailPageFragment mActivityDetailPageFragment;
    private String url;
    private Map<String, Object> params;
    private Class<ExerciseDetailDataBean> beanClass;

    public ObtainExerciseDetailDataTask(ExerciseDetailPageFragment mActivityDetailPageFragment, String url, Map<String, Object> params, Class<ExerciseDetailDataBean> beanClass) {
        this.mActivityDetailPageFragment = mActivityDetailPageFragment;
        this.url = url;
        this.params = params;
        this.beanClass = beanClass;
    }

    @Override
    protected ExerciseDetailDataBean doInBackground(String... strings) {
        // Execute arguments are not used. A network or parse exception, or a bean that fails
        // notEmpty, is returned as null, so onPostExecute sees a single failure form.
        try {
            String json = HttpSubmitManager.getInstance().submitKeyValueMapByGet(url, params);
            LogUtils.erro("获取的活动详情数据：" + json);
            ExerciseDetailDataBean exerciseDetailDataBean = JsonHelperUtils.parseObject(json, beanClass);
            if (CommonUtil.notEmpty(exerciseDetailDataBean)) {
                return exerciseDetailDataBean;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ExerciseDetailDataBean activityDetailDataBean) {
        super.onPostExecute(activityDetailDataBean);
        // A bean with isResult true goes to the fragment whole. A false result sends its own
        // message, and a null bean sends a fixed retry message.
        if (CommonUtil.notEmpty(activityDetailDataBean)) {
            if (activityDetailDataBean.isResult()) {
                mActivityDetailPageFragment.obtainActivityDetailDataSuccessful(activityDetailDataBean);
            } else {
                mActivityDetailPageFragment.obtainActivityDetailError(activityDetailDataBean.getMessage());
            }
        } else {
            mActivityDetailPageFragment.obtainActivityDetailError("获取数据失败，请重试！");
        }
    }
}
