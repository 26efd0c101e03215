/*
 * Maps the song list: BaseBean's status plus a list of songs, each with a title, singer, cover,
 * audio link and a playing flag held on the song object. No ok() is defined, so success is checked
 * through getCode() directly.
 */
package com.example.administrator.daidaiabu.bean.activity.content;

import com.example.administrator.daidaiabu.bean.BaseBean;
import java.util.List;

/**
 * 歌单（radioStation/songList）。playing 为本地的播放状态。
 */
public class MusicListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String title; //歌名
        private String singerName; //歌手
        private String icon; //封面地址
        private String link; //歌曲地址
        /**
         * Starts as false, Java's default for boolean fields. It changes only through setPlaying,
         * so the code that starts or stops a song is responsible for updating it.
         */
        private boolean playing; //是否正在播放

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSingerName() {
            return singerName;
        }

        public void setSingerName(String singerName) {
            this.singerName = singerName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }
}
