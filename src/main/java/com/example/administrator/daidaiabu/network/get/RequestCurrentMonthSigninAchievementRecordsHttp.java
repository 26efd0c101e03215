/*
 * Requests the current month's sign-in score records for a child. The chainable setters store the
 * child id, token and date. setParams copies all three into the builder under fixed keys and
 * returns it with no further change.
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 * 当月打卡成绩记录
 */

public class RequestCurrentMonthSigninAchievementRecordsHttp extends AbsHttp{
    public RequestCurrentMonthSigninAchievementRecordsHttp(IResultHandler handler) {
        super(handler, 289);
    }

    /**
     * All three are kept as strings and sent exactly as given; no format check on the date happens
     * here.
     */
    private String childId;
    private String token;
    private String date;

    @Override
    protected String domain() {
        return AppConfig.Network.URL_SIGNIN_ACHIEVEMENT;
    }

    public RequestCurrentMonthSigninAchievementRecordsHttp setChildId(String childId) {
        this.childId = childId;
        return this;
    }

    public RequestCurrentMonthSigninAchievementRecordsHttp setToken(String token) {
        this.token = token;
        return this;
    }

    public RequestCurrentMonthSigninAchievementRecordsHttp setDate(String date) {
        this.date = date;
        return this;
    }

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        // Each key is written even when its field is unset, in which case the value put is null.
        builder.put("childId",childId);
        builder.put("token",token);
        builder.put("date",date);
        return builder;
    }
}
