/*
 * Sends a thumbs-up for an article comment asynchronously and hands the outcome to a callback
 * interface instead of a specific fragment. The worker-thread step performs the GET and parses the
 * JSON body into the given bean class without logging it, returning null when the response is
 * rejected or an exception occurs. onPostExecute then chooses between the interface's success
 * method, which receives the whole bean, and its error method. The error method receives the
 * server message when the bean exists but its result flag is false, and a fixed text when no bean
 * exists.
 */
package com.example.administrator.daidaiabu.implement.fragment.content;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.interfaces.activity.mine.RequestThumbUpArticleCommentsResultDataInterfaces;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.squareup.okhttp.Response;

import java.util.Map;

/**
 * 文章评论区点赞
 * <p/>
 */

public class RequestThumbUpArticleCommentsTask extends AsyncTask<String, Integer, OldBaseBean> {
    private String url;
    private Map<String, Object> params;
    private Class<OldBaseBean> baseBeanClass;
    /**
     * Listener for the outcome; it must be non-null, because onPostExecute calls it on every path.
     */
    private RequestThumbUpArticleCommentsResultDataInterfaces mRequestThumbUpArticleCommentsResultDataInterfaces;

    public RequestThumbUpArticleCommentsTask(String url, Map<String, Object> params, Class<OldBaseBean> baseBeanClass, RequestThumbUpArticleCommentsResultDataInterfaces mRequestThumbUpArticleCommentsResultDataInterfaces) {
        this.url = url;
        this.params = params;
        this.baseBeanClass = baseBeanClass;
        this.mRequestThumbUpArticleCommentsResultDataInterfaces = mRequestThumbUpArticleCommentsResultDataInterfaces;
    }

    @Override
    protected OldBaseBean doInBackground(String... strings) {
        // Parameters are fixed at construction, so one task instance always sends the same
        // request.
        Response response = HttpSubmitManager.getInstance().submitMapGetIO(url, params);
        if (CommonUtil.notEmpty(response)) {
            try {
                String json = response.body().string();
                // Unlike the share tasks, the raw JSON is not logged before parsing.
                OldBaseBean dataBean = JsonHelperUtils.parseObject(json, baseBeanClass);
                return dataBean;
            } catch (Exception e) {
                e.printStackTrace();
                // Swallowing the exception here turns every failure into the generic error path
                // below.
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(OldBaseBean oldBaseBean) {
        super.onPostExecute(oldBaseBean);
        if (CommonUtil.notEmpty(oldBaseBean)) {
            // The result flag decides the outcome. For example, a bean parsed from a reply whose
            // flag is false goes to the error method with that reply's message.
            if (oldBaseBean.isResult()) {
                // 点赞成功
                mRequestThumbUpArticleCommentsResultDataInterfaces.requestThumbUpArticleCommentsSuccessful(oldBaseBean);
            } else {
                // 点赞失败
                mRequestThumbUpArticleCommentsResultDataInterfaces.requestThumbUpArticleCommentsError(oldBaseBean.getMessage());
            }
        } else {
            // 点赞失败
            mRequestThumbUpArticleCommentsResultDataInterfaces.requestThumbUpArticleCommentsError("点赞失败！");
        }
    }
}
