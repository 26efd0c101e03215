/*
 * Outcome of loading the likes list. On success it delivers the same bean type that the
 * replies-list callback uses; on failure it delivers a message.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.ReplyMineCommentsOrPraiseMineDataBean;

/**
 * 我的点赞fragment 获取成功失败接口回调
 */
public interface PraiseMineCommentsResultInterfaces {

    void requestPraiseMineCommentsSuccessful (ReplyMineCommentsOrPraiseMineDataBean replyMineCommentsOrPraiseMineDataBean);

    void requestPraiseMineCommentsError (String errorMessage);

}
