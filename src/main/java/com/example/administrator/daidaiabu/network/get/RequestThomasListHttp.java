/*
 * Requests data from the time-hole Thomas URL constant. The class has no fields or setters, so
 * nothing of its own is added to the request.
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 * 获取托马斯数据请求封装
 */
public class RequestThomasListHttp extends AbsHttp{
    public RequestThomasListHttp(IResultHandler handler) {
        super(handler, 307);
    }

    @Override
    protected String domain() {
        // The URL is a fixed constant with nothing appended.
        return AppConfig.Network.URL_TIME_HOLE_THOMAS;
    }

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        return null;
    }
}
