/*
 * Wraps one song reply: base fields plus a nested result with the audio address and its length.
 */
package com.example.administrator.daidaiabu.bean.robot;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 唱歌：一首歌（i/song）
 */
public class RobotSongContentBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String songUrl; //歌曲地址
        /**
         * Whole seconds as an int; 185 means 3 minutes 5 seconds, and 185 * 1000 = 185000 gives
         * milliseconds for timers.
         */
        private int songDuration; //时长（秒）

        public String getSongUrl() {
            return songUrl;
        }

        public void setSongUrl(String songUrl) {
            this.songUrl = songUrl;
        }

        public int getSongDuration() {
            return songDuration;
        }

        public void setSongDuration(int songDuration) {
            this.songDuration = songDuration;
        }
    }
}
