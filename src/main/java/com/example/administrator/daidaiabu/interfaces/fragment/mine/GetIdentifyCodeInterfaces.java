/*
 * Outcome of a verification-code request: success carries the OldBaseBean, and failure carries an
 * error message string.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * 获取验证码的接口回调
 */
public interface GetIdentifyCodeInterfaces {

    void requestGetIdentifyCodeSuccessful (OldBaseBean oldBaseBean);

    void requestGetIdentifyCodeError (String errorMessage);

}
