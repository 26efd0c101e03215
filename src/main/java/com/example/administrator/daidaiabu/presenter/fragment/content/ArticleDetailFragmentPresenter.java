/*
 * Declares what an article detail presenter must offer: loading the article, loading
 * AliyunOssDataBean data, and sending like, browse, comment, collect, uncollect, share and comment
 * thumb-up requests. Every method takes a URL and a parameter map and returns void, so none hands
 * a result back to its caller.
 */
package com.example.administrator.daidaiabu.presenter.fragment.content;

import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.content.ArticleDetailsDataBean;

import java.util.Map;

public interface ArticleDetailFragmentPresenter {
    /**
     * The generic type lets callers pass only ArticleDetailsDataBean.class or null here, and every
     * action method below is pinned to OldBaseBean the same way.
     */
    void obtainArticleDetailsData(String url, Map<String,Object> paramsMap, Class<ArticleDetailsDataBean> classe);
    void obtainAliOssData(String completeUrl, Map<String,Object> paramsMap, Class<AliyunOssDataBean> classe);
    void requestLikeOrDontLikeArticle(String url, Map<String,Object> paramsMap, Class<OldBaseBean> classe);
    void requestBrowseArticle(String url, Map<String,Object> paramsMap, Class<OldBaseBean> classe);
    void requestCommentsArticle(String url, Map<String,Object> paramsMap, Class<OldBaseBean> classe);
    void requestCollectArticle(String url, Map<String,Object> paramsMap, Class<OldBaseBean> classe);
    void requestCancelCollectArticle(String url, Map<String,Object> paramsMap, Class<OldBaseBean> classe);
    void requestShareArticle(String url, Map<String,Object> paramsMap, Class<OldBaseBean> classe);
    void requestThumbUpArticleComments(String url, Map<String,Object> paramsMap, Class<OldBaseBean> classe);
}
