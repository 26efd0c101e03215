/*
 * Requests that an article be recorded as shared, running the network call on a worker thread and
 * routing the answer back to the article detail fragment. The background step sends the GET built
 * from the constructor's URL and parameters, logs the JSON text and parses it into the supplied
 * bean class. Any exception, or a response that CommonUtil.notEmpty rejects, becomes null. On the
 * UI thread, onPostExecute turns that outcome into either requestShareArticleSuccessful with the
 * bean or requestShareArticleError with a message.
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
 * 请求分享文章
 * <p/>
 */

public class RequestShareArticleTask extends AsyncTask<String, Integer, OldBaseBean> {
    /**
     * Target of both callbacks in onPostExecute.
     */
    private ArticleDetailFragment mArticleDetailFragment;
    private String url;
    private Map<String, Object> params;
    private Class<OldBaseBean> baseBeanClass;

    public RequestShareArticleTask(ArticleDetailFragment mArticleDetailFragment, String url, Map<String, Object> params, Class<OldBaseBean> baseBeanClass) {
        this.mArticleDetailFragment = mArticleDetailFragment;
        this.url = url;
        this.params = params;
        this.baseBeanClass = baseBeanClass;
    }

    @Override
    protected OldBaseBean doInBackground(String... strings) {
        Response response = HttpSubmitManager.getInstance().submitMapGetIO(url, params);
        if (CommonUtil.notEmpty(response)) {
            try {
                // The body string is read once and reused for the log line and the parse, since
                // the stream cannot be read again.
                String json = response.body().string();
                LogUtils.erro("请求分享文章成功之后返回的数据：" + json);
                OldBaseBean dataBean = JsonHelperUtils.parseObject(json, baseBeanClass);
                return dataBean;
            } catch (Exception e) {
                e.printStackTrace();
                // Returning null rather than rethrowing means a network or parse failure surfaces
                // only as the fixed error text below.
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
            // Only a bean whose result flag is set counts as success; otherwise its message is
            // forwarded unchanged, even if it is empty.
            if (oldBaseBean.isResult()) {
                mArticleDetailFragment.requestShareArticleSuccessful(oldBaseBean);
            } else {
                // 错误回调
                String message = oldBaseBean.getMessage();
                mArticleDetailFragment.requestShareArticleError(message);
            }
        } else {
            // 错误回调
            mArticleDetailFragment.requestShareArticleError("分享文章成功，请求失败！");
        }
    }
}
