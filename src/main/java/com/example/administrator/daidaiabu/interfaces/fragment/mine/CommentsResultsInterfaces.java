/*
 * Outcome callbacks for replying to or liking a comment. Success receives both the OldBaseBean and
 * a separate message string, while failure receives only an error message.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * 回复评论点赞评论此时的接口回调
 *
 */
public interface CommentsResultsInterfaces {

    void commentsSuccessful (OldBaseBean oldBaseBean,String message);

    void commentsError (String errorMessage);
}
