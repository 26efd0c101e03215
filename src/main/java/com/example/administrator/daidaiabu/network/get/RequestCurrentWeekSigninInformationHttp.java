/*
 * Requests the sign-in information for a range of days, bounded by start and end, for a child. The
 * child id, token and the two bounds are stored through chainable setters. setParams puts all four
 * into the builder under keys matching the field names, reading the fields only when it runs.
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 *当前星期签到信息请求
 */

public class RequestCurrentWeekSigninInformationHttp extends AbsHttp{
    public RequestCurrentWeekSigninInformationHttp(IResultHandler handler) {
        super(handler, 290);
    }

    /**
     * 孩子的id;
     * 登陆得到的token;
     * 请求的起止日期;
     */
    private String childId;

    private String token;

    private String start;

    private String end;

    @Override
    protected String domain() {
        return AppConfig.Network.URL_CURRENT_WEEK_SIGNIN_INFORMATION;
    }

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        // Every key is written even if its setter was never called; the value is then null.
        builder.put("childId",childId);
        builder.put("token",token);
        builder.put("start",start);
        builder.put("end",end);
        return builder;
    }

    public RequestCurrentWeekSigninInformationHttp setChildId(String childId) {
        this.childId = childId;
        return this;
    }

    public RequestCurrentWeekSigninInformationHttp setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * The start and end bounds are passed through as strings. Nothing here checks their format or
     * that start comes before end.
     */
    public RequestCurrentWeekSigninInformationHttp setStart(String start) {
        this.start = start;
        return this;
    }

    public RequestCurrentWeekSigninInformationHttp setEnd(String end) {
        this.end = end;
        return this;
    }
}
