/*
 * Declares login through QQ, WeChat, Sina and a phone number, all typed to
 * LoginOrRegisterSuccessfulResultMessageBean, plus saving app status.
 */
package com.example.administrator.daidaiabu.presenter.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.LoginOrRegisterSuccessfulResultMessageBean;

import java.util.Map;

public interface LoginFragmentPresenter {
    void loginByQQ(String url, Map<String,Object> paramsMap, Class<LoginOrRegisterSuccessfulResultMessageBean> classe);
    void loginByWEIXIN(String url, Map<String,Object> paramsMap, Class<LoginOrRegisterSuccessfulResultMessageBean> classe);
    void loginBySINA(String url, Map<String,Object> paramsMap, Class<LoginOrRegisterSuccessfulResultMessageBean> classe);
    void loginByPhoneNumber(String url, Map<String,Object> paramsMap, Class<LoginOrRegisterSuccessfulResultMessageBean> classe);
    /**
     * Unlike the login methods, takes only three strings and no URL, map or bean class.
     */
    void saveAppStatus(String type, String id, String duration);
}
