/*
 * Plays audio files through one MediaPlayer shared by an eagerly created singleton. Each play
 * stops any current playback, resets the player, loads the path, prepares and starts it. release()
 * frees the player and sets it to null, so the next play creates a new one. The first playAudio
 * also stops the app's speech synthesizer, and on completion resets the player and posts a
 * StopMouthEvent on the default EventBus.
 */
package com.example.administrator.daidaiabu.utils;

import android.media.MediaPlayer;

import com.baidu.tts.client.SpeechSynthesizer;
import com.example.administrator.daidaiabu.bean.robot.StopMouthEvent;
import com.example.administrator.daidaiabu.global.DayDayUpApp;

import org.greenrobot.eventbus.EventBus;

/**
 * 封装的一个实现音频播放的类
 */
public class PlayAudioUtils {

    private static PlayAudioUtils sPlayAudioUtils = new PlayAudioUtils();
    private static MediaPlayer sMediaPlayer = new MediaPlayer();

    private PlayAudioUtils() {
    }

    public static PlayAudioUtils getInstance() {
        return sPlayAudioUtils;
    }

    /**
     * 播放音频
     *
     * @param audioFilePath 音频文件的路径
     */
    public void playAudio(String audioFilePath) throws Exception {
        // 先停止百度语音播报
        stopBaiduSpeaker();
        // The player is null only after release(); a playing track is stopped before the new
        // source is set.
        if (null == sMediaPlayer) {
            sMediaPlayer = new MediaPlayer();
        } else if (sMediaPlayer.isPlaying()) {
            sMediaPlayer.stop();
            sMediaPlayer.reset();
        }
        sMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //音频播放完毕后，重置状态
                sMediaPlayer.reset();
                //音频播放完毕后，发送停止口型事件
                EventBus.getDefault().post(new StopMouthEvent(true));
            }
        });
        // reset runs every time because setDataSource is allowed only from the idle state, which a
        // completed or prepared player is not in.
        sMediaPlayer.reset();
        sMediaPlayer.setDataSource(audioFilePath);
        // prepare blocks the calling thread until the file is ready; failures from setDataSource
        // or prepare propagate to the caller.
        sMediaPlayer.prepare();
        sMediaPlayer.start();
    }

    private void stopBaiduSpeaker() {
        // 获取唯一的SpeechSynthesizer 实例
        SpeechSynthesizer speechSynthesizer = DayDayUpApp.getDayDayUpApp().getSpeechSynthesizer();
        // 停止合成引擎。即停止播放，合成，清空内部合成队列。
        speechSynthesizer.stop();
    }

    /**
     * 播放音频
     *
     * @param audioFilePath       音频文件的路径
     * @param onCompletionListener 当音频播放完成后的回调
     */
    public void playAudio(String audioFilePath, MediaPlayer.OnCompletionListener onCompletionListener) throws Exception {
        // Unlike the first variant, this one leaves the speech synthesizer running and uses the
        // caller's listener for completion.
        if (null == sMediaPlayer) {
            sMediaPlayer = new MediaPlayer();
        } else if (sMediaPlayer.isPlaying()) {
            sMediaPlayer.stop();
            sMediaPlayer.reset();
        }
        sMediaPlayer.setOnCompletionListener(onCompletionListener);
        sMediaPlayer.reset();
        sMediaPlayer.setDataSource(audioFilePath);
        sMediaPlayer.prepare();
        sMediaPlayer.start();
    }

    public boolean isPlaying() {
        if (sMediaPlayer != null) {
            return sMediaPlayer.isPlaying();
        }
        return false;
    }

    public void release() {
        if (sMediaPlayer != null) {
            sMediaPlayer.release();
            sMediaPlayer = null;
        }
    }
}
