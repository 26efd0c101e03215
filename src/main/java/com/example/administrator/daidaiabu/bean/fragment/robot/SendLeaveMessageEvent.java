package com.example.administrator.daidaiabu.bean.fragment.robot;

/**
 * Event that tells the robot page the app went to the background, so it can send its leave
 * message.
 */
public class SendLeaveMessageEvent {
//退到后台，发送离开消息事件

    private boolean isSend;

    public SendLeaveMessageEvent(boolean isSend) {
        this.isSend = isSend;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }
}
