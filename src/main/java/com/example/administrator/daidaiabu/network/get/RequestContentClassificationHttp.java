/*
 * Requests the resource classification list from the content-classification URL constant. It adds
 * no parameters of its own: setParams hands back the builder it was given.
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 * 主要工程：获取资源分类的请求封装
 */

public class RequestContentClassificationHttp extends AbsHttp {
    public RequestContentClassificationHttp(IResultHandler handler) {
        super(handler, 1);
    }

    @Override
    protected String domain() {
        return AppConfig.Network.URL_CONTENT_CLASSIFICATION;
    }

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        // The same map is returned untouched, so any entries already in it are kept and nothing is
        // added.
        return builder;
    }
}
