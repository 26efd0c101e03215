package com.example.administrator.daidaiabu.bean.fragment.robot;

/**
 * <p>
 * 说明：保存 APP 前后台状态的结果，code 为 0 表示成功
 */
public class SaveAppStatusBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
