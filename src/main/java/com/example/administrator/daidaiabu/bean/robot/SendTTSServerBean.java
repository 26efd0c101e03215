/*
 * Plain request body for speech synthesis: the text to speak plus a voice name and three numeric
 * tuning values, each set by its setter before the body is serialized.
 */
package com.example.administrator.daidaiabu.bean.robot;

/**
 * 提交给灵伴语音接口 tts/synthesizer 的请求体，以 JSON 发送，
 * 例如 {"text":"你好","voice":"xiaoyan","speed":50,"volume":50,"pitch":50}。
 */
public class SendTTSServerBean {

    private String text; //要合成的文字
    private String voice; //发音人
    /**
     * Speed, volume and pitch are plain ints with no range check here; the sample sends 50 for
     * each, and unset ones read as 0.
     */
    private int speed; //语速
    private int volume; //音量
    private int pitch; //音调

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getPitch() {
        return pitch;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }
}
