/*
 * Requests the current month's sign-in records for a child. The child id, token and date are
 * stored through the chainable setters. setParams writes the three of them into the builder and
 * returns it, adding nothing else.
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 * 主要功能：当月签到记录请求
 */

public class RequestCurrentMonthSigninRecordsHttp extends AbsHttp{
    public RequestCurrentMonthSigninRecordsHttp(IResultHandler handler) {
        super(handler, 294);
    }

    /**
     * These strings are sent as given; this class does not check or reformat the date.
     */
    private String childId;
    private String  token;
    private String date;

    @Override
    protected String domain() {
        return AppConfig.Network.URL_CURRENT_MONTH_SIGNIN_RECORD;
    }

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        // All three keys are always put, so a setter that was skipped leaves a null value under
        // its key.
        builder.put("childId",childId);
        builder.put("token",token);
        builder.put("date",date);
        return builder;
    }

    public RequestCurrentMonthSigninRecordsHttp setChildId(String childId) {
        this.childId = childId;
        return this;
    }

    public RequestCurrentMonthSigninRecordsHttp setToken(String token) {
        this.token = token;
        return this;
    }

    public RequestCurrentMonthSigninRecordsHttp setDate(String date) {
        this.date = date;
        return this;
    }
}
