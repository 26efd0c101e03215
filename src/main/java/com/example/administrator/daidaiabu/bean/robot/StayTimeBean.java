package com.example.administrator.daidaiabu.bean.robot;

/**
 * 上报陪伴时长（exp/i/count）的返回。
 */
public class StayTimeBean {

    private int code; //状态码，0表示成功
    private String des; //状态描述

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
