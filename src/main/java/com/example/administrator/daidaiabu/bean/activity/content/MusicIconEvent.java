/*
 * Message event carrying one flag that says whether the music playback logo should rotate; the
 * flag is set at construction and can be changed later.
 */
package com.example.administrator.daidaiabu.bean.activity.content;

public class MusicIconEvent {
//音乐播放Logo消息事件

    private boolean isRotate;

    public MusicIconEvent(boolean isRotate) {
        this.isRotate = isRotate;
    }

    public boolean isRotate() {
        return isRotate;
    }

    public void setRotate(boolean rotate) {
        isRotate = rotate;
    }
}
