/*
 * Holds one incoming chat row: reply text, an optional local audio path and a receive time string,
 * all given through the constructor and changeable by setters.
 */
package com.example.administrator.daidaiabu.bean.robot;

/**
 * 聊天列表中收到的一条回复。audioFilePath 为空表示没有可播放的语音。
 * receiveTime 的格式为 yyyy-MM-dd HH:mm:ss。
 */
public class TextChatReceiveBean implements ChatContentBean {

    private String message; //回复文字
    private String audioFilePath; //语音文件路径
    /**
     * Kept as text; because the pattern is year first with fixed widths, comparing two such
     * strings orders them by time, e.g. 2-digit months keep 09 before 10.
     */
    private String receiveTime; //接收时间

    /**
     * All three values come from the caller; pass null or empty for audioFilePath when the reply
     * has no voice.
     */
    public TextChatReceiveBean(String message, String audioFilePath, String receiveTime) {
        this.message = message;
        this.audioFilePath = audioFilePath;
        this.receiveTime = receiveTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }

    public void setAudioFilePath(String audioFilePath) {
        this.audioFilePath = audioFilePath;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }
}
