/*
 * Holds one chat robot reply as a type code and the reply text.
 */
package com.example.administrator.daidaiabu.bean.robot;

/**
 * 聊天机器人接口（openapi/api）的回复，例如 {"code":100000,"text":"你好呀"}。
 * code 为 100000 表示文字回复。
 */
public class GetRobotReceiveBean {

    /**
     * Compare against 100000 before using text; an unset code reads as 0, which is not a text
     * reply.
     */
    private int code; //回复类型，100000为文字
    private String text; //回复文字

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
