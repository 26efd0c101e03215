/*
 * Requests a child's user information. The child id and token are set through setters that return
 * void, so the calls cannot be chained. setParams writes both into the builder, turning the
 * numeric id into text first.
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 *主要功能：获取用户信息的请求封装
 */

public class RequestUserInfoHttp extends AbsHttp{

    private long childId;

    private String token;

    public RequestUserInfoHttp(IResultHandler handler) {
        super(handler, 304);
    }

    @Override
    protected String domain() {
        return AppConfig.Network.URL_OBTAIN_USER_INFO;
    }

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        // String.valueOf gives decimal text; for example, 42L becomes "42", and an unset id
        // becomes "0".
        builder.put("childId", String.valueOf(childId));
        builder.put("token", token);
        return builder;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
