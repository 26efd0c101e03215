package com.example.administrator.daidaiabu.bean.robot;

/**
 * 未完成任务数（task/i/unCompletedTaskCount），result 即数量。
 */
public class UnFinishTaskNumberBean {

    private int code; //状态码，0表示成功
    private String des; //状态描述
    private int result;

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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
