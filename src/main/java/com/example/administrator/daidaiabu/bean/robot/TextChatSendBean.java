/*
 * Holds one outgoing chat row: the text or voice flag and send time from the constructor, plus an
 * audio path and avatar address set afterwards.
 */
package com.example.administrator.daidaiabu.bean.robot;

/**
 * 聊天列表中用户发送的一条消息（文字或语音）。
 * sendTime 的格式为 yyyy-MM-dd HH:mm:ss。
 */
public class TextChatSendBean implements ChatContentBean {

    private String message; //消息文字
    private boolean audio; //是否为语音消息
    private String sendTime; //发送时间
    /**
     * Meaningful only when audio is true; nothing here keeps the path and the flag in step.
     */
    private String audioFilePath; //语音文件路径
    private String avatarUrl; //头像地址，为空时显示自己保存的头像

    /**
     * Leaves audioFilePath and avatarUrl null, so a voice message needs setAudioFilePath after
     * construction, and a null avatarUrl falls back to the saved avatar.
     */
    public TextChatSendBean(String message, boolean audio, String sendTime) {
        this.message = message;
        this.audio = audio;
        this.sendTime = sendTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }

    public void setAudioFilePath(String audioFilePath) {
        this.audioFilePath = audioFilePath;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
