/*
 * Requests the tags of the time hole from a fixed URL constant. The class holds no fields and
 * exposes no setters.
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 * 获取时空洞的标签
 */
public class RequestTimeHoleTagsHttp extends AbsHttp{
    public RequestTimeHoleTagsHttp(IResultHandler handler) {
        super(handler, 306);
    }

    @Override
    protected String domain() {
        // The URL is returned as is, so every call targets the same address.
        return AppConfig.Network.URL_TIME_HOLE_TAGS;
    }

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        return null;
    }
}
