/*
 * Favorites or unfavorites an exercise off the main thread. doInBackground sends the stored params
 * as a GET request and parses the reply into OldBaseBean, then onPostExecute, on the main thread,
 * reports the outcome to the exercise detail fragment. The collection flag is never added to the
 * request. It is only echoed into each fragment callback, so the fragment knows which of the two
 * actions finished. Exceptions and beans that fail CommonUtil.notEmpty both end as null, which is
 * reported with a fixed error message.
 */
package com.example.administrator.daidaiabu.implement.fragment.exercise;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.exercise.ExerciseDetailPageFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;

import java.util.Map;

/**
 * Description：    收藏练习请求类/取消收藏练习请求类/收藏练习操作类/取消收藏练习操作类
 */
public class CancelCollectionOrCollectionExerciseTask extends AsyncTask<String, Integer, OldBaseBean> {

    private ExerciseDetailPageFragment mActivityDetailPageFragment;

    private String url;
    private Map<String, Object> params;
    private Class<OldBaseBean> baseBeanClass;

    /**
     * Fixed at construction. The presenter passes 1 or 2, and the same value reaches both the
     * success and the error callbacks.
     */
    private int collection;//判断请求收藏的还是取消收藏的，1收藏，2取消收藏

    /**
     * 收藏练习请求类/取消收藏练习请求类/收藏练习操作类/取消收藏练习操作类构造方法
     *
     * @param collection 1收藏，2取消收藏
     */
    public CancelCollectionOrCollectionExerciseTask(ExerciseDetailPageFragment mActivityDetailPageFragment, String url, Map<String, Object> params, Class<OldBaseBean> baseBeanClass, int collection) {

        this.mActivityDetailPageFragment = mActivityDetailPageFragment;
        this.url = url;
        this.params = params;
        this.baseBeanClass = baseBeanClass;
        this.collection = collection;
    }


    @Override
    protected OldBaseBean doInBackground(String... strings) {

        OldBaseBean oldBaseBean;
        try {
            // This is a blocking network call, which is allowed here because doInBackground runs
            // on a worker thread. The String varargs passed to execute are not used.
            String json = HttpSubmitManager.getInstance().submitKeyValueMapByGet(url, params);
            LogUtils.erro("取消收藏或者收藏返回的json：" + json);
            oldBaseBean = JsonHelperUtils.parseObject(json, baseBeanClass);
            if (CommonUtil.notEmpty(oldBaseBean)) {
                return oldBaseBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Network or parse failures are only logged as a stack trace, so the fragment sees
            // them just as the generic error below.
            return null;
        }

        return null;
    }

    @Override
    protected void onPostExecute(OldBaseBean oldBaseBean) {
        super.onPostExecute(oldBaseBean);

        // Each path below ends in one fragment call, and success is reported only when the
        // server's result flag is true.
        if (CommonUtil.notEmpty(oldBaseBean)) {

            boolean result = oldBaseBean.isResult();
            if (result) {

                /**
                 * 请求收藏练习成功，取消收藏练习成功类型数据
                 */
                mActivityDetailPageFragment.requestCancelCollectionOrCollectionActivitySuccessful(oldBaseBean, collection);
            } else {

                /**
                 * 请求收藏练习失败，取消收藏练习失败类型数据
                 */
                mActivityDetailPageFragment.requestCancelCollectionOrCollectionActivityError(oldBaseBean.getMessage(), collection);
            }
        } else {

            /**
             * 请求收藏或者取消收藏练习的返回数据是空，或者客户端的子线程解析数据失败
             */
            mActivityDetailPageFragment.requestCancelCollectionOrCollectionActivityError("获取请求收藏或者取消收藏的返回数据失败", collection);
        }
    }
}
