/*
 * Requests a share image for a child. The chainable setters store the child id and token, and
 * setParams copies both into the builder under "childId" and "token".
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 * 主要功能：获取分享图的请求
 */

public class RequestShareFigureHttp extends AbsHttp{
    public RequestShareFigureHttp(IResultHandler handler) {
        super(handler, 293);
    }

    private String childId;
    private String token;

    @Override
    protected String domain() {
        return AppConfig.Network.URL_SHARE_FIGUTR;
    }

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        // Both keys are written every time; an unset field goes in as null.
        builder.put("childId",childId);
        builder.put("token",token);
        return builder;
    }

    public RequestShareFigureHttp setChildId(String childId) {
        this.childId = childId;
        return this;
    }

    public RequestShareFigureHttp setToken(String token) {
        this.token = token;
        return this;
    }
}
