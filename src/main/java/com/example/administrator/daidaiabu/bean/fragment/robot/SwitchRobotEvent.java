package com.example.administrator.daidaiabu.bean.fragment.robot;

/**
 * Event that brings the robot page into a chat with another user: the chat message and the user
 * it came from.
 */
public class SwitchRobotEvent {
//切换到机器人页面聊天事件

    private boolean isSwitch;
    private String chatMessage;
    private String chatFrom;

    public SwitchRobotEvent(boolean isSwitch, String chatMessage, String chatFrom) {
        this.isSwitch = isSwitch;
        this.chatMessage = chatMessage;
        this.chatFrom = chatFrom;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public String getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(String chatMessage) {
        this.chatMessage = chatMessage;
    }

    public String getChatFrom() {
        return chatFrom;
    }

    public void setChatFrom(String chatFrom) {
        this.chatFrom = chatFrom;
    }
}
