/*
 * Callback pair for the outcome of a thumbs-up request on activity comments. The success method
 * receives the parsed OldBaseBean, and the error method receives only a message string.
 */
package com.example.administrator.daidaiabu.interfaces.activity.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * Activity Comments Fragment发起点赞成功与否Interfaces回调
 */
public interface RequestThumbUpActivityCommentsResultDataInterfaces {

    void requestThumbUpActivityCommentsSuccessful(OldBaseBean oldBaseBean);

    void requestThumbUpActivityCommentsError(String errorMessage);
}
