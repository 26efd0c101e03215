/*
 * Callback pair for the outcome of a thumbs-up request on article comments. Success hands over the
 * OldBaseBean, and failure hands over just an error message.
 */
package com.example.administrator.daidaiabu.interfaces.activity.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * Article Comments Fragment发起点赞成功与否Interfaces回调
 */
public interface RequestThumbUpArticleCommentsResultDataInterfaces {

    void requestThumbUpArticleCommentsSuccessful(OldBaseBean oldBaseBean);

    void requestThumbUpArticleCommentsError(String errorMessage);
}
