/*
 * Requests the home-page list of the resource library from its URL constant. It adds no fields of
 * its own and relies on LoadMoreHttp's setParams to fill the builder.
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.network.core.LoadMoreHttp;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 * 主要功能：资源库之首页显示的请求参数封装
 */
public class RequestContentResourcesHttp extends LoadMoreHttp {
    public RequestContentResourcesHttp(IResultHandler handler) {
        super(handler, 258);
    }

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        // The builder goes straight to the superclass, so the map holds only what it already had
        // plus what LoadMoreHttp adds.
        return super.setParams(builder);
    }

    @Override
    protected String domain() {
        return AppConfig.Network.URL_CONTENT_RESOURCES;
    }
}
