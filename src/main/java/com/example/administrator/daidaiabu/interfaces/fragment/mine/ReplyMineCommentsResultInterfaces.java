/*
 * Outcome of loading the replies list. The success bean type is shared with the likes-list
 * callback, and failure passes a message.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.ReplyMineCommentsOrPraiseMineDataBean;

/**
 * 我的回复fragment 获取成功失败接口回调
 */
public interface ReplyMineCommentsResultInterfaces {

    void requestReplyMineCommentsSuccessful (ReplyMineCommentsOrPraiseMineDataBean replyMineCommentsOrPraiseMineDataBean);

    void requestReplyMineCommentsError (String errorMessage);
}
