/*
 * Two no-argument click callbacks, one to remove a bound account and one to modify it.
 */
package com.example.administrator.daidaiabu.interfaces.view.mine;

/**
 * 绑定账号与修改绑定账户点击事件绑定
 */
public interface BindingOrModifyAccountListener {

    void removeBindOperation();

    void modifyBindOperation();
}
