/*
 * Outcome of login or registration. Success delivers the result message bean, while failure passes
 * a String error code rather than a message.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.LoginOrRegisterSuccessfulResultMessageBean;

/**
 * 登录（注册）成功失败的接口回调
 */
public interface LoginIfSuccessfulInterfaces {

    void onLoginSuccess (LoginOrRegisterSuccessfulResultMessageBean
                                 loginOrRegisterSuccessfulResultMessageBean);

    void onLoginFail (String errorCode);

}
