/*
 * Builds the request for banner data: domain() supplies the banner URL constant, and setParams
 * puts the module model into the builder under the mold key. setParams reads the field when it
 * runs, so the chainable setModel has to be called before the parameters are collected.
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 * 获取banner集合的请求封装
 */

public class RequestBannerHttp extends AbsHttp{
    public RequestBannerHttp(IResultHandler handler) {
        super(handler, 259);
    }

    @Override
    protected String domain() {
        return AppConfig.Network.URL_BANNER;
    }

    //模块模型
    private String model;

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        // If setModel was never called, the value put under the key is null.
        builder.put(AppConfig.VarChar.PARAM_MOLD_KEY, model);
        return builder;
    }

    public RequestBannerHttp setModel(String model) {
        this.model = model;
        return this;
    }
}
