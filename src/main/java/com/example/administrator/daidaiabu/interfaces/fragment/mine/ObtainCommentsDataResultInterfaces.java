/*
 * Outcome of loading comments: success hands over the CommentsDataBean, and failure hands over
 * only an error message string.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.content.CommentsDataBean;

/**
 * 获取评论内容成功失败是接口回调
 */
public interface ObtainCommentsDataResultInterfaces {

    void obtainCommentsDataSuccessful (CommentsDataBean commentsDataBean);

    void obtainCommentsDataError (String errorMessage);
}
