/*
 * Turns notification-button actions and phone-call broadcasts into NotificationControlMusicEvent
 * posts on the default EventBus. Every intent goes through both handlers in order. It is first
 * matched against "play", "pause", "next" and "close". It is then checked for an outgoing call or,
 * failing that, the current call state. An outgoing call or a ringing phone posts a pause.
 */
package com.example.administrator.daidaiabu.ui.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.example.administrator.daidaiabu.bean.activity.content.NotificationControlMusicEvent;
import com.example.administrator.daidaiabu.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述	      音乐播放控制通知栏按钮的广播接收者
 */
public class MusicPlayerReceiver extends BroadcastReceiver {
    private static final String TAG = "MusicPlayerReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The phone-state check runs for every action, including button presses. A "play" pressed
        // while the phone rings posts "play" and then "pause".
        handleNotifyControl(context, intent);
        handlePhoneState(context, intent);
    }

    /**
     * 监听来电
     *
     * @param context
     * @param intent
     */
    private void handlePhoneState(Context context, Intent intent) {
        // 代表去电状态
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            LogUtils.debug(TAG, "/handlePhoneState/action: 打出电话");

            // 关闭播放的音乐
            pause();
        } else {
            // 如果是来电
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // This reads the current call state rather than anything carried in the intent. Idle
            // and off-hook only log; only ringing pauses.
            switch (tm.getCallState()) {
                // 空闲状态.  -- 没有任何活动
                case TelephonyManager.CALL_STATE_IDLE:
                    LogUtils.debug(TAG, "/handlePhoneState/action: 空闲状态");

                    break;

                // 摘机状态. -- 接听电话
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogUtils.debug(TAG, "/handlePhoneState/action: 摘机状态");

                    break;

                // 响铃状态  -- 有来电进来
                case TelephonyManager.CALL_STATE_RINGING:
                    LogUtils.debug(TAG, "/handlePhoneState/action: 有电话打进来了");

                    // 关闭播放的音乐
                    pause();
                    break;

                default:
                    LogUtils.debug(TAG, "/handlePhoneState/action: 来电的其他情况");
                    break;
            }

        }
    }

    /**
     * 通知栏控制音乐播放
     */
    private void handleNotifyControl(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions other than these four do nothing here and fall through to the phone-state check.
        switch (action) {
            case "play":
                LogUtils.debug(TAG, "/onReceive/action: play");
                play();
                break;
            case "pause":
                LogUtils.debug(TAG, "/onReceive/action: pause");
                pause();
                break;
            case "next":
                LogUtils.debug(TAG, "/onReceive/action: next");
                nextSong();
                break;
            case "close":
                LogUtils.debug(TAG, "/onReceive/action: close");
                close(context);
                break;
        }
    }

    /**
     * 关闭
     *
     * @param context
     */
    private void close(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the notification with id 1 is removed, so this clears the control notification only
        // if it was posted under that id. It then posts "stop", not "close", to subscribers.
        notificationManager.cancel(1);
        EventBus.getDefault().post(new NotificationControlMusicEvent("stop"));
    }

    /**
     * 播放音乐
     */
    private void play() {
        // Subscribers must match these exact command strings: "play", "pause", "next" and "stop".
        EventBus.getDefault().post(new NotificationControlMusicEvent("play"));
    }

    /**
     * 暂停音乐
     */
    private void pause() {
        EventBus.getDefault().post(new NotificationControlMusicEvent("pause"));
    }

    /**
     * 下一首
     */
    private void nextSong() {
        EventBus.getDefault().post(new NotificationControlMusicEvent("next"));
    }
}
