/*
 * Requests the sign-in healing image from its URL constant. This class adds no parameters of its
 * own.
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 * 主要功能：获取签到治愈图的请求
 */

public class RequestSigninHealTheFigureHttp extends AbsHttp{
    public RequestSigninHealTheFigureHttp(IResultHandler handler) {
        super(handler, 292);
    }

    @Override
    protected String domain() {
        return AppConfig.Network.URL_USER_SIGNIN_HEAL_THE_FIGURE;
    }

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        // The builder is returned as received, so no entries are added.
        return builder;
    }
}
