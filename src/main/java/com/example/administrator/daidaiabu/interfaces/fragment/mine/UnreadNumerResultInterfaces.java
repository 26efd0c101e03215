package com.example.administrator.daidaiabu.interfaces.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.UnreadNumberBean;

/**
 * 我的回复、我的点赞Fragment获取未读数接口回调
 */
public interface UnreadNumerResultInterfaces {

    // 获取未读数成功
    void requestUnreadNumberSuccessful(UnreadNumberBean unreadNumerBean);

    // 获取未读数失败
    void requestUnreadNumberError(String errorMessage);
}
