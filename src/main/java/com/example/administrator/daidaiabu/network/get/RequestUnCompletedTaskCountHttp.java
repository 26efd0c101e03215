/*
 * Requests the number of uncompleted tasks for a child. The child id and token are stored through
 * chainable setters, and setParams writes both into the builder under "childId" and "token".
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 * 请求封装，主要功能：请求未完成作业的数量信息
 */

public class RequestUnCompletedTaskCountHttp extends AbsHttp {
    public RequestUnCompletedTaskCountHttp(IResultHandler handler) {
        super(handler, 295);
    }

    private String childId;
    private String token;

    @Override
    protected String domain() {
        return AppConfig.Network.URL_UNCOMPLETED_TASK_COUNT;
    }

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        // Both keys are put every time; a setter that was skipped leaves a null value.
        builder.put("childId", childId);
        builder.put("token", token);
        return builder;
    }

    public RequestUnCompletedTaskCountHttp setChildId(String childId) {
        this.childId = childId;
        return this;
    }

    public RequestUnCompletedTaskCountHttp setToken(String token) {
        this.token = token;
        return this;
    }
}
