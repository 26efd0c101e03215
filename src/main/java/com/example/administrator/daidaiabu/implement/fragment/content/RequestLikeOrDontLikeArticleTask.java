/*
 * Sends a like or unlike request for an article off the UI thread and reports the outcome to the
 * article detail fragment. doInBackground issues the request through HttpSubmitManager, reads the
 * body as JSON and parses it into the bean class given to the constructor. It yields null if the
 * response is rejected or if reading or parsing throws. onPostExecute then runs on the UI thread
 * and calls exactly one fragment callback: success when the bean's result flag is set, otherwise
 * the error callback with either the server message or a fixed fallback text.
 */
package com.example.administrator.daidaiabu.implement.fragment.content;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.content.ArticleDetailFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.squareup.okhttp.Response;

import java.util.Map;

/**
 * 请求喜欢或者取消喜欢一篇文章
 * <p/>
 */

public class RequestLikeOrDontLikeArticleTask extends AsyncTask<String, Integer, OldBaseBean> {
    /**
     * Receives the result callbacks; the task keeps this reference until it finishes.
     */
    private ArticleDetailFragment mArticleDetailFragment;
    private String url;
    private Map<String, Object> params;
    private Class<OldBaseBean> baseBeanClass;

    public RequestLikeOrDontLikeArticleTask(ArticleDetailFragment mArticleDetailFragment, String url, Map<String, Object> params, Class<OldBaseBean> baseBeanClass) {
        this.mArticleDetailFragment = mArticleDetailFragment;
        this.url = url;
        this.params = params;
        this.baseBeanClass = baseBeanClass;
    }

    @Override
    protected OldBaseBean doInBackground(String... strings) {
        // The URL and parameters come from the constructor; the varargs passed to execute() are
        // not read.
        Response response = HttpSubmitManager.getInstance().submitMapGetIO(url, params);
        if (CommonUtil.notEmpty(response)) {
            try {
                // An OkHttp body can be consumed only once, so the text is read a single time here
                // and then both logged and parsed from that string.
                String json = response.body().string();
                LogUtils.erro("喜欢或者不喜欢文章的数据：" + json);
                OldBaseBean dataBean = JsonHelperUtils.parseObject(json, baseBeanClass);
                return dataBean;
            } catch (Exception e) {
                e.printStackTrace();
                // A null result sends onPostExecute down its generic-error branch, so exceptions
                // never reach the UI thread.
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
            // A parsed bean whose result flag is false still counts as a failure, and the server's
            // own message is shown to the fragment.
            if (oldBaseBean.isResult()) {
                mArticleDetailFragment.requestLikeOrDontLikeArticleSuccessful(oldBaseBean);
            } else {
                // 错误回调
                String message = oldBaseBean.getMessage();
                mArticleDetailFragment.requestLikeOrDontLikeArticleError(message);
            }
        } else {
            // 错误回调
            mArticleDetailFragment.requestLikeOrDontLikeArticleError("请求喜欢或者取消喜欢的文章失败！");
        }
    }
}
