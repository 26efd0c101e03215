/*
 * Declares what a video detail presenter must offer: two detail loads, a hot comments load,
 * AliyunOssDataBean data, and like, unlike, collect, uncollect, browse, comment, share and comment
 * thumb-up requests. Most methods take a URL, a parameter map and a response bean class and return
 * void; requestValidationVideoData is the only one that takes just a video id.
 */
package com.example.administrator.daidaiabu.presenter.fragment.content;

import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.content.CommentsDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.VideoDetailBean;
import com.example.administrator.daidaiabu.bean.fragment.content.VideoDetailsDataBean;

import java.util.Map;

public interface VideoDetailFragmentPresenter {
    /**
     * Typed to VideoDetailBean, unlike obtainVideoDetails below, which is typed to
     * VideoDetailsDataBean, so the two loads cannot share one bean class.
     */
    void obtainVideoDetailsData(String url, Map<String,Object> paramsMap, Class<VideoDetailBean> classe);
    void obtainVideoDetailsHotComments(String url, Map<String,Object> paramsMap, Class<CommentsDataBean> classe);
    void obtainAliOssData(String completeUrl, Map<String,Object> paramsMap, Class<AliyunOssDataBean> classe);
    void requestLikeVideoOperation(String url, Map<String,Object> paramsMap,Class<OldBaseBean> classe);
    void requestCancelLikeVideoOperation(String url, Map<String,Object> paramsMap,Class<OldBaseBean> classe);
    void requestCancelCollectionVideoOperation(String url, Map<String,Object> paramsMap,Class<OldBaseBean> classe);
    void requestCollectionVideoOperation(String url, Map<String,Object> paramsMap,Class<OldBaseBean> classe);
    void requestBrowseVideo(String url, Map<String,Object> paramsMap,Class<OldBaseBean> classe);
    void requestCommentsVideo(String url, Map<String,Object> paramsMap,Class<OldBaseBean> classe);
    void requestShareVideo(String url, Map<String,Object> paramsMap,Class<OldBaseBean> classe);
    void requestThumbUpVideoComments(String url, Map<String,Object> paramsMap,Class<OldBaseBean> classe);
    /**
     * Takes no URL, parameters or bean class, so an implementation has to derive everything it
     * needs from the id alone.
     */
    void requestValidationVideoData(String videoId);
    void obtainVideoDetails(String url, Map<String, Object> paramsMap, Class<VideoDetailsDataBean> classe);
}
