/*
 * Holds the int code of the save-chat-status reply; while unset it reads 0, the success value.
 */
package com.example.administrator.daidaiabu.bean.fragment.robot;

/**
 * <p>
 * 说明：保存用户聊天状态的结果，code 为 0 表示成功
 */
public class SaveUserChatStatusBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
