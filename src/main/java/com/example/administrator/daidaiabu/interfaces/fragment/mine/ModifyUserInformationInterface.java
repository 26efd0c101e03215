/*
 * Outcome of submitting changes to user information. Here, failure reports both an error code and
 * an error message.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * 提交修改用户信息成功失败接口回调
 */
public interface ModifyUserInformationInterface {

    void  submitModifyInformationSuccessful (OldBaseBean oldBaseBean);

    void  submitModifyInformationError(String errorCode, String errorMessage);

}
