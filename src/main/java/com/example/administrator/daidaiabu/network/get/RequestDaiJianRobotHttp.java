/*
 * Requests robot data from a fixed URL constant. The class declares no fields or setters, so
 * nothing of its own is added to the request.
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 * 主要功能：获取机器人数据的请求
 */

public class RequestDaiJianRobotHttp extends AbsHttp{
    public RequestDaiJianRobotHttp(IResultHandler handler) {
        super(handler, 305);
    }


    @Override
    protected String domain() {
        // The URL is returned as is, with nothing appended.
        return AppConfig.Network.URL_DAIDAI_ROBOT;
    }

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        return null;
    }
}
