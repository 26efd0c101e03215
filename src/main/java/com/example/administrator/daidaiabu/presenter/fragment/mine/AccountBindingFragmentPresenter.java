/*
 * Declares the login state check and the tap handlers for the phone, QQ, WeChat and blog rows, all
 * taking no arguments.
 */
package com.example.administrator.daidaiabu.presenter.fragment.mine;

public interface AccountBindingFragmentPresenter {
    void loginSateOperation();
    void clickPhoneLayoutOperation();
    void clickQQLayoutOperation();
    void clickWeixinLayoutOperation();
    void clickBlogLayoutOperation();
}
