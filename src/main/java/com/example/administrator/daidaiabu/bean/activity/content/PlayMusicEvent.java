/*
 * Carries the chosen song's link and its index together. Both are set in the constructor and read
 * through getters.
 */
package com.example.administrator.daidaiabu.bean.activity.content;

/**
 * 在歌单中点选一首歌的事件：歌曲地址与它在歌单中的位置。
 */
public class PlayMusicEvent {

    private String link;
    private int position;

    public PlayMusicEvent(String link, int position) {
        this.link = link;
        this.position = position;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
