/*
 * Fetches an article's detail data on a background thread and hands it to the article-detail
 * fragment on the main thread. doInBackground returns the parsed bean, or null when there is no
 * response or when reading or parsing fails. onPostExecute then picks the success callback or one
 * of two error messages.
 */
package com.example.administrator.daidaiabu.implement.fragment.content;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.content.ArticleDetailsDataBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.content.ArticleDetailFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.squareup.okhttp.Response;

import java.util.Map;

/**
 * 获取文章详情的数据
 */

public class ObtainArticleDetailsDataTask extends AsyncTask<String, Integer, ArticleDetailsDataBean> {
    private ArticleDetailFragment mArticleDetailFragment;
    private String url;
    private Map<String, Object> params;
    private Class<ArticleDetailsDataBean> beanClass;

    public ObtainArticleDetailsDataTask(ArticleDetailFragment articleDetailFragment, String url, Map<String,
            Object> params, Class<ArticleDetailsDataBean> beanClass) {
        this.mArticleDetailFragment = articleDetailFragment;
        this.url = url;
        this.params = params;
        this.beanClass = beanClass;
    }

    /**
     * The varargs passed to execute are not used; the url and params set in the constructor are
     * used instead.
     */
    @Override
    protected ArticleDetailsDataBean doInBackground(String... arg0) {
        /*开始执行后台耗时操作，该方法直接在子线程中执行*/
        Response response = HttpSubmitManager.getInstance().submitMapGetIO(url, params);
        if (CommonUtil.notEmpty(response)) {
            try {
                String json;
                ArticleDetailsDataBean mArticleDetailsDataBean = null;
                // The whole body is read into a string once; OkHttp does not allow a second read.
                json = response.body().string();
                LogUtils.erro("文章详情数据：" + json);
                mArticleDetailsDataBean = JsonHelperUtils.parseObject(json, beanClass);
                return mArticleDetailsDataBean;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(ArticleDetailsDataBean articleDetailsDataBean) {
        /*后台操作执行完毕后，该方法在主线程执行*/
        super.onPostExecute(articleDetailsDataBean);
        // A null bean sends the fixed error text. A bean whose isResult is false sends the
        // server's message. Only a bean whose isResult is true reaches
        // obtainArticleDetailDataSuccessful.
        if (CommonUtil.notEmpty(articleDetailsDataBean)) {
            if (articleDetailsDataBean.isResult()) {
                mArticleDetailFragment.obtainArticleDetailDataSuccessful(articleDetailsDataBean);
            } else {
                mArticleDetailFragment.obtainArticleDetailDataError(articleDetailsDataBean.getMessage());
            }
        } else {
            mArticleDetailFragment.obtainArticleDetailDataError("获取文章详情数据失败！");
        }
    }
}
