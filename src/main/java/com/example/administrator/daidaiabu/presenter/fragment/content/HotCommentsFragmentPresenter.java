/*
 * Declares the thumb-up and comment requests for a hot comments list, with separate thumb-up
 * methods for article, video and activity comments. Each takes a URL, a parameter map and a
 * response bean class, and returns void.
 */
package com.example.administrator.daidaiabu.presenter.fragment.content;

import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.bean.OldBaseBean;

import java.util.Map;

public interface HotCommentsFragmentPresenter {
    void requestThumbUpArticleCommentsOperation(String url, Map<String,Object> paramsMap,Class<OldBaseBean> classe);
    void requestThumbUpVideoCommentsOperation(String url, Map<String,Object> paramsMap,Class<OldBaseBean> classe);
    void requestThumbUpActivityCommentsOperation(String url, Map<String,Object> paramsMap,Class<OldBaseBean> classe);
    /**
     * This is the only method here with an extra type string, which an implementation has to use
     * to tell cases apart.
     */
    void requestCommentsOperation(String url, Map<String,Object> paramsMap,Class<OldBaseBean> classe,String type);
    void obtainAliOssData(String completeUrl, Map<String,Object> paramsMap, Class<AliyunOssDataBean> classe);
}
