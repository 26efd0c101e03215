/*
 * Sends a collect or cancel-collect request for an article on a background thread and reports the
 * outcome to the article-detail fragment on the main thread. doInBackground turns the response
 * into an OldBaseBean, or into null on any failure, and onPostExecute picks the fragment callback.
 * The stored type, 1 or 2 as the presenter passes it, is returned unchanged with every callback.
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
 * 收藏、取消收藏文章
 */

public class CollectOrCancelCollectArticleTask extends AsyncTask<String, Integer,
        OldBaseBean> {
    private ArticleDetailFragment mArticleDetailFragment;
    private String url;
    private Map<String, Object> params;
    private Class<OldBaseBean> beanClass;
    /**
     * The task never reads this value; it only hands it back to the fragment.
     */
    private int collectOrCancelCollectArticleType;

    public CollectOrCancelCollectArticleTask(ArticleDetailFragment articleDetailFragment,
                                             String url, Map<String, Object> params, Class<OldBaseBean> beanClass,
                                             int collectOrCancelCollectArticleType) {
        this.mArticleDetailFragment = articleDetailFragment;
        this.url = url;
        this.params = params;
        this.beanClass = beanClass;
        this.collectOrCancelCollectArticleType = collectOrCancelCollectArticleType;
    }

    /**
     * Returns null in two cases: when submitMapGetIO gives no response, and when reading or
     * parsing the body throws. onPostExecute treats both the same way.
     */
    @Override
    protected OldBaseBean doInBackground(String... arg0) {
        /*开始执行后台耗时操作，该方法直接在子线程中执行*/
        Response response = HttpSubmitManager.getInstance().submitMapGetIO(url, params);
        if (CommonUtil.notEmpty(response)) {
            try {
                String json;
                OldBaseBean mOldBaseBean = null;
                // OkHttp reads the whole body into memory here, and the body can be read only
                // once.
                json = response.body().string();
                LogUtils.erro("收藏或者取消收藏文章数据返回：" + json);
                mOldBaseBean = JsonHelperUtils.parseObject(json, beanClass);
                return mOldBaseBean;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(OldBaseBean oldBaseBean) {
        /*后台操作执行完毕后，该方法在主线程执行*/
        super.onPostExecute(oldBaseBean);
        // Three outcomes: no bean sends the fixed error text; a bean whose isResult is false sends
        // the server's message; otherwise the bean is passed on. Example: a cancel request (type
        // 2) that the server refuses calls the error callback with its message and 2.
        if (CommonUtil.notEmpty(oldBaseBean)) {
            if (oldBaseBean.isResult()) {
                //收藏或者取消收藏成功了
                mArticleDetailFragment.requestCollectOrCancelCollectArticleSuccessful(oldBaseBean,
                        collectOrCancelCollectArticleType);
            } else {
                //收藏或者取消收藏失败了
                mArticleDetailFragment.requestCollectOrCancelCollectArticleError(oldBaseBean.getMessage(),
                        collectOrCancelCollectArticleType);
            }
        } else {
            //请求收藏或者取消收藏的数据失败
            mArticleDetailFragment.requestCollectOrCancelCollectArticleError("请求收藏或者取消收藏文章的数据失败", collectOrCancelCollectArticleType);
        }
    }
}
