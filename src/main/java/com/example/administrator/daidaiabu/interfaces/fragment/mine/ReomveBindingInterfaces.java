/*
 * Outcome of unbinding an account: success returns the OldBaseBean, and failure returns a message
 * string.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * 删除以绑定帐号接口回调
 */
public interface ReomveBindingInterfaces {

    void removeBindingSuccessful (OldBaseBean oldBaseBean);

    void removeBindingError (String message);

}
