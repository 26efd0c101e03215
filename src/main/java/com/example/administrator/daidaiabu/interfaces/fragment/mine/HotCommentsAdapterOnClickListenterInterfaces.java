/*
 * Click callbacks for a hot-comments list: liking a comment, enlarging one of its images, and
 * replying to its author.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.content.CommentsMessageDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.ThumbUpBean;

import java.util.List;

/**
 * 热门评论adapter点赞点击事件
 */
public interface HotCommentsAdapterOnClickListenterInterfaces {

    /**
     * Receives the like bean, a String id and the list position of the clicked comment.
     */
    void clickThumbUpOperation (ThumbUpBean thumbUpBean, String id, int position);

    /**
     * Gets the whole image URL list together with the tapped index, not just a single URL.
     */
    void clickImgWithToSeeBigPictureOperation(List<String> imgUrl, int position);

    void clickReplyMasterOperation (CommentsMessageDataBean commentsMessageDataBean);

}
