/*
 * Declares what an activity detail presenter must offer: loading the activity and
 * AliyunOssDataBean data, and sending like, collect, uncollect, browse, share, comment and comment
 * thumb-up requests. Each method takes a complete URL, a parameter map and a response bean class
 * and returns void.
 */
package com.example.administrator.daidaiabu.presenter.fragment.exercise;

import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.exercise.ExerciseDetailDataBean;

import java.util.Map;

public interface ExerciseDetailPageFragmentPresenter {
    void likeOrDontLikeOperation(String completeUrl, Map<String,Object> paramsMap, Class<OldBaseBean> classe);
    void collectionActivityOperation(String completeUrl, Map<String,Object> paramsMap, Class<OldBaseBean> classe);
    void cancelCollectionActivityOperation(String completeUrl, Map<String,Object> paramsMap, Class<OldBaseBean> classe);
    void broseActivity(String completeUrl, Map<String,Object> paramsMap, Class<OldBaseBean> classe);
    void shareActivityOperation(String completeUrl, Map<String,Object> paramsMap, Class<OldBaseBean> classe);
    void commentsActivity(String completeUrl, Map<String,Object> paramsMap, Class<OldBaseBean> classe);
    void thumbUpCommentsOperation(String completeUrl, Map<String,Object> paramsMap, Class<OldBaseBean> classe);
    /**
     * The only activity load, and the only method typed to ExerciseDetailDataBean; every action
     * method above is typed to OldBaseBean.
     */
    void obtainActivityDetailData(String completeUrl, Map<String,Object> paramsMap, Class<ExerciseDetailDataBean> classe);
    void obtainAliOssData(String completeUrl, Map<String,Object> paramsMap, Class<AliyunOssDataBean> classe);

}
