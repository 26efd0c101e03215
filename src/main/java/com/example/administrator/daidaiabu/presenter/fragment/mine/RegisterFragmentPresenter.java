/*
 * Declares what a registration presenter must offer: requesting an identify code, registering,
 * logging in through QQ, WeChat and Sina, and saving app status. Registration and the three logins
 * share LoginOrRegisterSuccessfulResultMessageBean, while the code request uses OldBaseBean.
 */
package com.example.administrator.daidaiabu.presenter.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.LoginOrRegisterSuccessfulResultMessageBean;

import java.util.Map;

public interface RegisterFragmentPresenter {
    void getIdentifyCode(String url, Map<String,Object> paramsMap,Class<OldBaseBean> classe);
    void register(String url, Map<String,Object> paramsMap,Class<LoginOrRegisterSuccessfulResultMessageBean> classe);
    void loginByQQ(String url, Map<String,Object> paramsMap, Class<LoginOrRegisterSuccessfulResultMessageBean> classe);
    void loginByWEIXIN(String url, Map<String,Object> paramsMap, Class<LoginOrRegisterSuccessfulResultMessageBean> classe);
    void loginBySINA(String url, Map<String,Object> paramsMap, Class<LoginOrRegisterSuccessfulResultMessageBean> classe);
    /**
     * Same signature as in LoginFragmentPresenter, so one implementation shape can serve both
     * screens.
     */
    void saveAppStatus(String type, String id, String duration);

}
