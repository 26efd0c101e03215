/*
 * Carries one control command as a plain string, so receivers compare it with equals against the
 * four values above.
 */
package com.example.administrator.daidaiabu.bean.activity.content;

/**
 * 通知栏音乐控制事件：status 为 "play"、"pause"、"next" 或 "stop"。
 */
public class NotificationControlMusicEvent {

    private String status;

    public NotificationControlMusicEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
