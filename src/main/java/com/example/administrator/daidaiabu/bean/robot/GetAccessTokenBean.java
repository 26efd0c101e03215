/*
 * Carries the token reply as two plain fields whose underscore names mirror the JSON keys one to
 * one.
 */
package com.example.administrator.daidaiabu.bean.robot;

/**
 * 灵伴语音接口 token/create 的返回，例如 {"access_token":"...","expires_in":7200}。
 * 键名与请求参数（app_id、app_key、access_token）一样用下划线写法。
 */
public class GetAccessTokenBean {

    private String access_token; //访问令牌
    /**
     * Lifetime in seconds, kept as a long; 7200 means 7200 / 3600 = 2 hours.
     */
    private long expires_in; //有效期（秒）

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }
}
