/*
 * Outcome of verifying an SMS code: success gives the OldBaseBean, and failure gives an error
 * message string.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * 验证短信验证码回调接口
 */
public interface ValidationMessageAuthenticationCodeInterfaces {

    void ValidationMessageAuthenticationCodeSuccessful(OldBaseBean oldBaseBean);

    void ValidationMessageAuthenticationCodeError(String errorMessage);
}
