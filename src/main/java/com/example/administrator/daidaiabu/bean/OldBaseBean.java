/*
 * Holds the status fields shared by the older response beans. It has no success helper, so callers
 * test result or code themselves.
 */
package com.example.administrator.daidaiabu.bean;

/**
 * 旧接口的公共返回结构：
 * result : true 表示请求成功
 * message : 服务器的提示信息
 * code : 状态码（字符串，"0"表示成功）
 * 各接口的数据由子类的 data 字段承载。
 */
public class OldBaseBean {

    private boolean result;
    private String message;
    /**
     * This is a String, unlike BaseBean's int code, so success is tested with "0".equals(code)
     * rather than ==.
     */
    private String code;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
