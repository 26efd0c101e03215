/*
 * Stores the account fields returned by a successful login or registration: child id, phone,
 * nickname, avatar and token. No password is kept. When the response has no icon, a fixed default
 * portrait path appended to AppConfig.Network.SERVER is stored instead. As a result, AVATAR_KEY is
 * always written by this method.
 */
package com.example.administrator.daidaiabu.utils;

import android.content.Context;

import com.example.administrator.daidaiabu.bean.fragment.mine.LoginOrRegisterSuccessfulResultMessageBean;

/**
 * Describe:保存用户的登录,注册成功后用户的返回信息，无密码
 */
public class SaveRegisterOrLoginSuccessfulResultsUtils {
    /**
     * 保存用户的基本信息
     */
    public static void saveUserBaseInformation(Context context, LoginOrRegisterSuccessfulResultMessageBean loginOrRegisterSuccessfulResultMessageBean) {
        //保存儿童ID
        SPUtils.saveLong(context, AppConfig.VarChar.CHILD_ID_KEY, loginOrRegisterSuccessfulResultMessageBean.getData().getChildId());
        //设置手机号
        SPUtils.saveString(context, AppConfig.VarChar.PHONE_KEY, loginOrRegisterSuccessfulResultMessageBean.getData().getTel());
        //设置手机昵称
        SPUtils.saveString(context, AppConfig.VarChar.NICKNAME_KEY, loginOrRegisterSuccessfulResultMessageBean.getData().getName());
        //保存头像，没有头像时使用默认头像
        if (CommonUtil.notEmpty(loginOrRegisterSuccessfulResultMessageBean.getData().getIcon())) {
            // An icon that passes CommonUtil.notEmpty is stored unchanged.
            SPUtils.saveString(context, AppConfig.VarChar.AVATAR_KEY, loginOrRegisterSuccessfulResultMessageBean.getData().getIcon());
        } else {
            // The fallback is an absolute URL built from the server base, so it changes with
            // AppConfig.Network.SERVER.
            SPUtils.saveString(context, AppConfig.VarChar.AVATAR_KEY, AppConfig.Network.SERVER + "files/User_Portrait/cannot_delete.jpg?t=1462500625383");
        }
        //保存token
        SPUtils.saveString(context, AppConfig.VarChar.TOKEN_KEY, loginOrRegisterSuccessfulResultMessageBean.getData().getToken());

    }
}
