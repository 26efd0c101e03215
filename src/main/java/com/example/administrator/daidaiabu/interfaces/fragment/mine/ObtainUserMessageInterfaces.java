/*
 * Outcome of requesting user information: success delivers a UserMessageBean, and failure delivers
 * an error message string.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.UserMessageBean;

/**
 * 获取用户信息接口回调
 */
public interface ObtainUserMessageInterfaces {

    void requestUserMessageSuccessful (UserMessageBean userMessageBean);

    void requestUserMessageError (String errorMessage);
}
