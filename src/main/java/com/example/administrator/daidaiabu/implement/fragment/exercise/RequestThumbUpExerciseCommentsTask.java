/*
 * Thumbs up a comment on an exercise. doInBackground sends the params as a GET request and parses
 * the reply into OldBaseBean. onPostExecute then reports to a
 * RequestThumbUpActivityCommentsResultDataInterfaces callback, which the presenter implements and
 * forwards to the fragment. Unlike the other exercise tasks, the raw reply is not logged, and the
 * parsed bean is returned without a notEmpty check in the background; that check happens once, in
 * onPostExecute. A true result flag calls the success method with the bean, while a false flag or
 * any failure calls the error method.
 */
package com.example.administrator.daidaiabu.implement.fragment.exercise;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.interfaces.activity.mine.RequestThumbUpActivityCommentsResultDataInterfaces;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;

import java.util.Map;

/**
 * Description：    点赞练习评论的请求类
 */
public class RequestThumbUpExerciseCommentsTask extends AsyncTask<String, Integer, OldBaseBean> {

    /**
     * 请求点赞评论操作结果的回调接口
     */
    private RequestThumbUpActivityCommentsResultDataInterfaces mRequestThumbUpActivityCommentsResultDataInterfaces;

    /**
     * 请求点赞评论操作的链接
     */
    private String url;

    /**
     * 请求点赞评论操作的键与值
     */
    private Map<String, Object> params;

    /**
     * 请求点赞操作的返回数据绑定的实体结构类
     */
    private Class<OldBaseBean> baseBeanClass;

    /**
     * 点赞评论请求的构造方法
     *
     * @param url                 请求点赞操作时的链接Url
     * @param params              请求点赞操作时的键值对
     * @param baseBeanClass       请求点赞操作时返回数据的解析实体类配置
     * @param mThumbUpInterfaces  点赞结果的接口对象
     */
    public RequestThumbUpExerciseCommentsTask(String url, Map<String, Object> params, Class<OldBaseBean> baseBeanClass, RequestThumbUpActivityCommentsResultDataInterfaces mThumbUpInterfaces) {

        this.url = url;
        this.params = params;
        this.baseBeanClass = baseBeanClass;
        // The callback is the only path by which the result leaves this task.
        this.mRequestThumbUpActivityCommentsResultDataInterfaces = mThumbUpInterfaces;
    }

    /**
     * 执行后台操作的方法，此方法在后台子线程中运行
     *
     * @param strings 方法的参数
     * @return OldBaseBean         通过绑定实体类解析返回的基础字段实体对象数据，包括扩展字段
     */
    @Override
    protected OldBaseBean doInBackground(String... strings) {

        try {
            String resultJson = HttpSubmitManager.getInstance().submitKeyValueMapByGet(url, params);
            // A parse that yields nothing usable is returned as is and left to the notEmpty check
            // in onPostExecute.
            OldBaseBean oldBaseBean = JsonHelperUtils.parseObject(resultJson,baseBeanClass);
            return oldBaseBean;
        }catch (Exception e){

            e.printStackTrace();
            // Exceptions become null, so the error callback receives the fixed text below instead
            // of the exception's message.
            return null;
        }
    }

    /**
     * 后台线程处理完毕之后调用的方法，此方法在主线程中运行
     *
     * @param baseBean 通过绑定实体类解析返回的基础字段实体对象数据，包括扩展字段
     */
    @Override
    protected void onPostExecute(OldBaseBean baseBean) {

        super.onPostExecute(baseBean);
        if (CommonUtil.notEmpty(baseBean)) {

            boolean thumbUpIsResult = baseBean.isResult();
            // A refusal from the server carries the server's message, while client-side failures
            // get a fixed text instead.
            if (thumbUpIsResult) {

                /**
                 * 点赞请求成功，调用成功回调接口
                 */
                mRequestThumbUpActivityCommentsResultDataInterfaces.requestThumbUpActivityCommentsSuccessful(baseBean);
            }else{

                /**
                 * 服务器返回点赞失败，调用失败回调接口
                 */
                mRequestThumbUpActivityCommentsResultDataInterfaces.requestThumbUpActivityCommentsError(baseBean.getMessage());
            }
        }else{

            /**
             * 点赞失败，客户端网络异常或者服务器返回异常，或者JSON转换实体异常
             */
            mRequestThumbUpActivityCommentsResultDataInterfaces.requestThumbUpActivityCommentsError("点赞失败！");
        }
    }
}
