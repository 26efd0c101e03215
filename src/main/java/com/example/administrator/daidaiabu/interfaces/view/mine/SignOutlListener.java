/*
 * One no-argument callback fired when the user confirms signing out.
 */
package com.example.administrator.daidaiabu.interfaces.view.mine;

/**
 * 退出登陆绑定监听
 */
public interface SignOutlListener {

    void clickDetermineSignOutOperation();

}
