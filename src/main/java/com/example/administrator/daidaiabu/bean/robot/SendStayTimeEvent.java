/*
 * Carries one boolean, given at construction and changeable by setter, that gates the stay-time
 * upload.
 */
package com.example.administrator.daidaiabu.bean.robot;

/**
 * 请求主界面上报陪伴时长的事件，isSend() 为 true 时才上报。
 */
public class SendStayTimeEvent {

    private boolean isSend;

    public SendStayTimeEvent(boolean isSend) {
        this.isSend = isSend;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }
}
