/*
 * Callback pair for the outcome of a thumbs-up request on video comments. Success delivers the
 * OldBaseBean, and failure delivers only an error message string.
 */
package com.example.administrator.daidaiabu.interfaces.activity.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * Video Comments Fragment发起点赞成功与否Interfaces回调
 */
public interface RequestThumbUpVideoCommentsResultDataInterfaces {

    void requestThumbUpVideoCommentsSuccessful(OldBaseBean oldBaseBean);

    void requestThumbUpVideoCommentsError(String errorMessage);

}
