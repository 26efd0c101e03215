/*
 * Reports whether a login token is stored, read through SPUtils under TOKEN_KEY and treated as
 * present when non-empty. One method also opens LoginActivity when the token is missing; the other
 * only reports.
 */
package com.example.administrator.daidaiabu.utils;

import android.content.Context;
import android.content.Intent;

import com.example.administrator.daidaiabu.ui.activity.mine.LoginActivity;

public class WhetherTheLoginUtils {
    /**
     * 判断用户是否处于登录状态，未登录时跳转到登录页
     */
    public static boolean whetherOrNotLoginState(Context mContext){
        if (CommonUtil.notEmpty(SPUtils.getString(mContext,AppConfig.VarChar.TOKEN_KEY))){
            return true;
        }else{
            // Side effect: starts LoginActivity from the given context before returning false.
            Intent intentLoginActivity = new Intent(mContext,LoginActivity.class);
            mContext.startActivity(intentLoginActivity);
            return false;
        }
    }


    /**
     * 判断用户是否处于登录状态
     */
    public static boolean whetherOrNotLoginResultBoolean(Context mContext){
        if (CommonUtil.notEmpty(SPUtils.getString(mContext,AppConfig.VarChar.TOKEN_KEY))){
            return true;
        }else{
            return false;
        }
    }

}
