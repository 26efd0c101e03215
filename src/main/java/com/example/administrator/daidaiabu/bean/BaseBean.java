/*
 * Carries the int status code and description shared by the newer response beans. Each subclass
 * adds its own result field, and some add an ok() check of code against 0.
 */
package com.example.administrator.daidaiabu.bean;

/**
 * 新接口的公共返回结构：
 * code : 状态码（数字，0表示成功）
 * des : 状态描述
 */
public class BaseBean {

    private int code;
    private String des;

    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
