/*
 * Holds one prompt row for the pretend chat; implementing ChatContentBean lets it stand wherever
 * that type is expected.
 */
package com.example.administrator.daidaiabu.bean.activity.robot;

import com.example.administrator.daidaiabu.bean.robot.ChatContentBean;

/**
 * 假装聊天页面开头的提示条目。time 的格式为 yyyy-MM-dd HH:mm:ss。
 */
public class PretendFirstShowBean implements ChatContentBean {

    private String text; //提示文字
    private String time; //时间

    /**
     * Declaring this constructor removes the default one, so every instance must be built with
     * both text and time.
     */
    public PretendFirstShowBean(String text, String time) {
        this.text = text;
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
