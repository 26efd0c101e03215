/*
 * One no-argument callback, fired from a dialog, that navigates to another page.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.mine;

/**
 * dialog 跳转至页面监听
 *
 */
public interface RecycleIndexPageTextInterface {

    void indexPage();
}
