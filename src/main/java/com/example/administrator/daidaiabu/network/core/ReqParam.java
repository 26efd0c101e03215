/*
 * Wraps xUtils RequestParams so that every value, whether single or from a map, is added as a body
 * parameter.
 */
package com.example.administrator.daidaiabu.network.core;

import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 网络请求参数
 */

public class ReqParam extends RequestParams {

    ReqParam(String url) {
        super(url);
    }

    public void put(String name, String value) {
        super.addBodyParameter(name, value);
    }

    /**
     * Values are converted with String.valueOf, so a null value is sent as the text "null".
     */
    public void put(Map<String, Object> params) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            super.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }
}
