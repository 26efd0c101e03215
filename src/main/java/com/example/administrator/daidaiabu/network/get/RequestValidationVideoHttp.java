/*
 * Asks whether a video is still valid, sending the video id stored by setId as the only parameter
 * this class adds.
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 * 主要功能：请求验证视频是否有效的封装
 */

public class RequestValidationVideoHttp extends AbsHttp {
    public RequestValidationVideoHttp(IResultHandler handler) {
        super(handler, 265);
    }



    @Override
    protected String domain() {
        return AppConfig.Network.URL_VALIDATION_VIDEO;
    }

    private String id;//视频id

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        // The key "id" is always written; with no setId call its value is null.
        builder.put("id",id);
        return builder;
    }

    public void setId(String id) {
        this.id = id;
    }
}
