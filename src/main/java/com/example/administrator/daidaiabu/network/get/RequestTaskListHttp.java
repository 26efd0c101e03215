/*
 * Requests the task list for a child. The child id and token are stored through chainable setters,
 * and setParams copies both into the builder under "childId" and "token".
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 * 作业列表
 */
public class RequestTaskListHttp extends AbsHttp{
    public RequestTaskListHttp(IResultHandler handler) {
        super(handler, 296);
    }

    @Override
    protected String domain() {
        return AppConfig.Network.URL_TASK_LIST;
    }

    private String childId;
    private String token;

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        // Both keys are written unconditionally; a field that was never set goes in as null.
        builder.put("childId",childId);
        builder.put("token",token);
        return builder;
    }

    public RequestTaskListHttp setChildId(String childId) {
        this.childId = childId;
        return this;
    }

    public RequestTaskListHttp setToken(String token) {
        this.token = token;
        return this;
    }
}
