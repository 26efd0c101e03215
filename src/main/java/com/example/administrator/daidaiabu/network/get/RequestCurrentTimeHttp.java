/*
 * Requests the current time from its URL constant and sends no parameters of its own.
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 * 获取当前时间的请求封装
 */

public class RequestCurrentTimeHttp extends AbsHttp{
    public RequestCurrentTimeHttp(IResultHandler handler) {
        super(handler, 288);
    }

    @Override
    protected String domain() {
        return AppConfig.Network.URL_CURRENT_TIME;
    }

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        // The builder comes back unchanged, so only entries already in it are sent.
        return builder;
    }
}
