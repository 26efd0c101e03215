/*
 * Declares the phone binding steps: requesting an identify code, validating the message code and
 * binding the number, each typed to OldBaseBean and returning void.
 */
package com.example.administrator.daidaiabu.presenter.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

import java.util.Map;

public interface BindingPhoneNumberFragmentPresenter {
    void bindingPhoneNumber(String url, Map<String,Object> paramsMap,Class<OldBaseBean> classe);
    void validationMessageAuthenticationCode(String url, Map<String,Object> paramsMap,Class<OldBaseBean> classe);
    void getIdentifyCode(String url, Map<String,Object> paramsMap, Class<OldBaseBean> classe);
}
