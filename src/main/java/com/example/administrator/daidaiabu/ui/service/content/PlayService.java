/*
 * Defines the operations a client uses to drive music playback: start, pause, resume, seek, stop,
 * the song list, the play mode and the current index and position. It also defines the status and
 * mode enums that these operations pass around.
 */
package com.example.administrator.daidaiabu.ui.service.content;

import android.media.MediaPlayer;

import com.example.administrator.daidaiabu.bean.activity.content.MusicListBean;

import java.io.IOException;
import java.util.List;

/**
 * 播放业务，需要有下面功能
 */
public interface PlayService {
    /**
     * 网络中的开始播放
     * @param link
     */
    void callStart(String link,int position)throws IOException;

    /**
     * 播放列表中的第一首歌曲
     */
    void callStart() throws IOException;

    /**
     * 暂停音乐播放
     */
    void callPause();

    /**
     * 继续播放音乐
     */
    void callContinuePlay();

    /**
     * 随意拖动播放歌曲
     */
    void callSeekTo(int progress);

    /**
     * 获得歌曲的总时长
     */
    int callGetDuration(String link) throws IOException;

    /**
     * 或者当前的播放状态
     */
    PlayStatus callGetCurrentPlayStatus();

    /**
     * 监听播放状态
     */
    void callSetOnCompleteListener(MediaPlayer.OnCompletionListener onCompleteListener);

    /**
     * 设置歌曲集合
     */
    void callSetMusicList(List<MusicListBean.ResultBean> resultBeanList);

    /**
     * 获得播哪的歌曲集合
     */
    List<MusicListBean.ResultBean> callGetMusicList();

    /**
     * 获取模式
     */
    PlayMode callGetMode();

    /**
     * 获取当前播放的位置
     */
    int callGetCurrentPosition();

    /**
     * 获取当前播放歌曲的路径
     */
    String callGetLink();

    /**
     * 获取当前播放歌曲的位置
     */
    int callGetCurrentPlayPosition();

    /**
     * 设置当前播放模式
     * @param playMode
     */
    void callSetMode(PlayMode playMode);

    /**
     * In PlayMusicService this only builds and shows the notification for the current song.
     */
    void callStartForeground();

    /**
     * 改变道列表某一位置的数据
     * @param position
     * @param resultBean
     */
    void callSetMusicListItem(int position, MusicListBean.ResultBean resultBean);

    /**
     * 停止音频播放
     */
    void callStop();

    //定义播放状态枚举常量
    enum PlayStatus {
        PLAYING,
        PAUSE,
        END
    }

    /**
     * Modes are saved as fixed numbers (LIST_LOOP 0, SINGLE_LOOP 1, RANDOM_MODE 2), not as
     * ordinals, so reordering these constants does not change stored values.
     */
    enum PlayMode {
        //单曲循环
        SINGLE_LOOP,
        //列表播放
        LIST_LOOP,
        //随机播放
        RANDOM_MODE
    }
}
