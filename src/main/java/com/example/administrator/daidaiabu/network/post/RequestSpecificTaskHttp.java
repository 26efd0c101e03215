/*
 * Builds the parameter map for a request to the specific-task endpoint. Callers fill the fields
 * through the setters before the request runs, and setParams copies them into the map that AbsHttp
 * supplies. exp is added only when it holds text.
 */
package com.example.administrator.daidaiabu.network.post;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;

import java.util.Map;

/**
 * 请求指定任务
 */
public class RequestSpecificTaskHttp extends AbsHttp {

    private String childId;     // 孩子id
    private String token;       // 用户token
    /**
     * Sent as its decimal string; stays 0 until setType is called.
     */
    private int type;               // 类型
    private String exp;             // 可选参数，非空时才提交

    public RequestSpecificTaskHttp(IResultHandler handler, int code) {
        super(handler, code);
    }

    @Override
    protected String domain() {
        return AppConfig.Network.URL_TASK_SPECIFI;
    }

    @Override
    protected Map<String, Object> setParams(Map<String, Object> params) {
        params.put("childId", childId);
        params.put("token", token);
        // Converted to text, so a type of 3 goes out as "3".
        params.put("type", type + "");
        if (CommonUtil.notEmpty(exp)) {
            params.put("exp", exp);
        }
        return params;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }
}
