/*
 * Wraps one MediaPlayer that is reused for every track. Beside it, it keeps the last link, the
 * cached duration and a play status that callers read instead of asking the player. start resets
 * the player and prepares it synchronously for a new link. pause, continuePlay, seekTo and stop
 * then act on whatever was last prepared. getDuration may also prepare a link when no duration is
 * cached.
 */
package com.example.administrator.daidaiabu.ui.service.content;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 播放控制管理类
 */
public class MediaPlayerManager {
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    private int mDuration;
    private String mLink;
    private PlayService.PlayStatus mCurrentPlayStatus = PlayService.PlayStatus.PAUSE;

    public void start(String link) throws IOException {
        this.mLink = link;
        // Status is set to PAUSE before the new source is prepared. If setDataSource or prepare
        // throws IOException, the status then no longer says PLAYING from the previous track.
        mCurrentPlayStatus =PlayService.PlayStatus.PAUSE;
        if (mMediaPlayer.isPlaying()) {
            //停止当前音频文件播放
            mMediaPlayer.pause();
            mMediaPlayer.stop();
        }
        //重新配置音频文件
        mMediaPlayer.reset();
        mMediaPlayer.setDataSource(link);
        // prepare blocks the calling thread until the source is ready. getDuration is only
        // meaningful after it, so the value is cached here for getDuration to return later.
        mMediaPlayer.prepare();
        mDuration = mMediaPlayer.getDuration();
        mMediaPlayer.start();
        mCurrentPlayStatus =PlayService.PlayStatus.PLAYING;
    }

    public void pause() {
        if (mMediaPlayer.isPlaying()) {
            mCurrentPlayStatus= PlayService.PlayStatus.PAUSE;
            mMediaPlayer.pause();
        }
    }

    public void continuePlay() {
        mCurrentPlayStatus= PlayService.PlayStatus.PLAYING;
        mMediaPlayer.start();
    }

    public void seekTo(int progress) {
        // The recorded status becomes PLAYING whether or not the player was paused. seekTo itself
        // does not start playback.
        mCurrentPlayStatus = PlayService.PlayStatus.PLAYING;
        mMediaPlayer.seekTo(progress);
    }

    public int getDuration(String link) throws IOException {
        // A cached duration of zero or below reloads the link while nothing is playing. That
        // resets the player.
        if (mDuration <= 0 && !mMediaPlayer.isPlaying()) {
            //时长未知时重新加载音频文件获取时长
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(link);
            mMediaPlayer.prepare();
            mDuration = mMediaPlayer.getDuration();
        }
        return mDuration;
    }

    public PlayService.PlayStatus getCurrentPlayStatus() {
        return mCurrentPlayStatus;
    }

    public void setOnCompleteListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        mMediaPlayer.setOnCompletionListener(onCompletionListener);
    }

    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    public String getLink() {
        return mLink;
    }

    public void stop() {
        mCurrentPlayStatus = PlayService.PlayStatus.PAUSE;
        mMediaPlayer.stop();
    }
}
