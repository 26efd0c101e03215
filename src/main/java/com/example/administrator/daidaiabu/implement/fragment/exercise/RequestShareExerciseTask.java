/*
 * Tells the server that an exercise was shared. doInBackground sends the params as a GET request
 * and parses the JSON reply into OldBaseBean, then onPostExecute passes the result to the exercise
 * detail fragment on the main thread. A true result flag calls the fragment's share-success
 * method, and a false flag passes the server's message to its error method. Network or parse
 * exceptions are caught without logging and turned into null, as is a bean rejected by
 * CommonUtil.notEmpty, and both end in the error method with a fixed message.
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
 * Description：    请求分享练习服务器接口的类
 */
public class RequestShareExerciseTask extends AsyncTask<String, Integer, OldBaseBean> {

    /**
     * 练习详情页面
     */
    private ExerciseDetailPageFragment mActivityDetailPageFragment;

    /**
     * 分享练习操作时用来请求的链接
     */
    private String url;

    /**
     * 分享练习时提交的键值对数据
     */
    private Map<String, Object> params;

    /**
     * 操作分享练习时返回数据绑定的实体类
     */
    private Class<OldBaseBean> baseBeanClass;

    /**
     * 请求分享练习构造方法
     *
     * @param mActivityDetailPageFragment 练习详情页面
     * @param url            分享练习时用来请求的链接
     * @param params         分享练习时提交的键值对数据
     * @param baseBeanClass  操作分享练习时返回数据绑定的实体类
     */
    public RequestShareExerciseTask(ExerciseDetailPageFragment mActivityDetailPageFragment, String url, Map<String, Object> params, Class<OldBaseBean> baseBeanClass) {
        this.mActivityDetailPageFragment = mActivityDetailPageFragment;
        this.url = url;
        this.params = params;
        this.baseBeanClass = baseBeanClass;
    }

    @Override
    protected OldBaseBean doInBackground(String... strings){

        OldBaseBean baseBean;
        try {

            /**
             * 分享练习提交的是get请求
             */
            String resultJson = HttpSubmitManager.getInstance().submitKeyValueMapByGet(url,params);
            // The raw reply is logged before parsing, so malformed JSON still appears in the log
            // even though the catch below records nothing.
            LogUtils.erro("请求分享活动成功之后返回的数据：" + resultJson);
            baseBean = JsonHelperUtils.parseObject(resultJson,baseBeanClass);
            if (CommonUtil.notEmpty(baseBean)) {

                /**
                 * Json转换实体成功
                 */
                return baseBean;
            }
        } catch (Exception e) {

            /**
             * 请求失败或者转换json数据异常
             */
            return null;
        }

        // Reached when parsing produced a bean that fails CommonUtil.notEmpty.
        return null;
    }

    /**
     * 后台线程处理完毕之后调用的方法，此方法在主线程中运行
     *
     * @param baseBean 返回数据
     */
    @Override
    protected void onPostExecute(OldBaseBean baseBean) {

        super.onPostExecute(baseBean);

        if (CommonUtil.notEmpty(baseBean)) {

            /**
             * 判断返回
             */
            boolean baseBeanIsSuccess = baseBean.isResult();
            // Only the server's result flag decides the branch. The server's message is passed on
            // only in the failure case.
            if (baseBeanIsSuccess) {

                /**
                 * 服务器返回的数据是成功的，更新界面处理请求成功的逻辑
                 */
                mActivityDetailPageFragment.requestShareActivitySuccessful(baseBean);
            }else{

                /**
                 * 服务器返回的数据错误，更新界面处理请求失败逻辑
                 */
                mActivityDetailPageFragment.requestShareActivityError(baseBean.getMessage());
            }
        }else{

            /**
             * JSON解析失败，客户端请求失败，服务器请求返回数据异常
             */
            mActivityDetailPageFragment.requestShareActivityError("分享活动成功，请求失败！");
        }
    }
}
