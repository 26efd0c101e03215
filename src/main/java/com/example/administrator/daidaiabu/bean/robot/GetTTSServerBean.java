package com.example.administrator.daidaiabu.bean.robot;

/**
 * 灵伴语音接口 tts/synthesizer 的返回，例如 {"media_id":"..."}。
 * media_id 随后交给 media/get 下载合成的音频。
 */
public class GetTTSServerBean {

    private String media_id; //合成音频的媒体id

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }
}
