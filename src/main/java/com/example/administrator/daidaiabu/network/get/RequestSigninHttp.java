/*
 * Sends a sign-in for one task of a child. The chainable setters store the child id, token, start
 * value and task type. setParams writes all four into the builder under keys matching the field
 * names, at the moment it is called.
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 * 某项作业签到
 */

public class RequestSigninHttp extends AbsHttp{
    public RequestSigninHttp(IResultHandler handler) {
        super(handler, 291);
    }
    private String childId;
    private String token;

    /**
     * start and type are passed through as strings; no check on their values is made here.
     */
    private String start;

    private String type;

    @Override
    protected String domain() {
        return AppConfig.Network.URL_SIGNIN;
    }

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        // All four keys are always put, so a skipped setter leaves null under its key.
        builder.put("childId",childId);
        builder.put("token",token);
        builder.put("start",start);
        builder.put("type",type);
        return builder;
    }


    public RequestSigninHttp setChildId(String childId) {
        this.childId = childId;
        return this;
    }

    public RequestSigninHttp setToken(String token) {
        this.token = token;
        return this;
    }

    public RequestSigninHttp setStart(String start) {
        this.start = start;
        return this;
    }

    public RequestSigninHttp setType(String type) {
        this.type = type;
        return this;
    }
}
