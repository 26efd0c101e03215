/*
 * Drives a button through a countdown. While ticking, the button is unclickable, shows the grey
 * background and displays the seconds left; on finish it gets the clickable background and the
 * retry text back. The caller must call start() on the timer.
 */
package com.example.administrator.daidaiabu.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import com.example.administrator.daidaiabu.R;

/**
 * 倒计时工具类
 */
public class CountdownUtils extends CountDownTimer {
    private Button downTimer;
    private String timendTxt = "重新获取";

    /**
     * @param millisInFuture    计时的时长
     * @param countDownInterval 毫秒为单位递减的间隔
     */
    public CountdownUtils(long millisInFuture, long countDownInterval, Button downTimer) {
        super(millisInFuture, countDownInterval);
        this.downTimer = downTimer;
    }

    // 倒计时显示
    @Override
    public void onTick(long millisUntilFinished) {
        // 设置按钮为不可点击
        downTimer.setClickable(false);
        downTimer.setBackgroundResource(R.drawable.rounded_corners_zym_unclickbtn_background);
        // Integer division truncates the remaining time, e.g. 59800 ms left shows 59S.
        downTimer.setText(millisUntilFinished / 1000 + "S");
    }

    // 倒计时完成
    @Override
    public void onFinish() {

        downTimer.setText(timendTxt);
        downTimer.setBackgroundResource(R.drawable.rounded_corners_zym_clickbtn_background);
        // 设置按钮可以点击
        downTimer.setClickable(true);
    }

}
