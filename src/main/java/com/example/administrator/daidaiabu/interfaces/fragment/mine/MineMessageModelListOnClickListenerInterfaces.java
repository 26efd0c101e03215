/*
 * Click callbacks for list items on the replies and likes screens: open details, like, enlarge an
 * image, or reply.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.content.CommentsMessageDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.ThumbUpBean;

import java.util.List;

/**
 * 「我的回复」「我的点赞」item点击事件Interfaces
 */
public interface MineMessageModelListOnClickListenerInterfaces {

    void clickDetailsLayoutIndexDetailsOperation (int who);

    /**
     * These three methods repeat the signatures of HotCommentsAdapterOnClickListenterInterfaces,
     * yet the two interfaces are unrelated types.
     */
    void clickThumbUpOperation (ThumbUpBean thumbUpBean, String id, int position);

    void clickImgWithToSeeBigPictureOperation (List<String> imgUrl, int position);

    void clickReplyMasterOperation (CommentsMessageDataBean commentsMessageDataBean);


}
