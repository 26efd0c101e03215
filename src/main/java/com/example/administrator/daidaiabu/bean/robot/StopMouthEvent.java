/*
 * Carries one boolean, given at construction and changeable by setter, for stopping the mouth
 * animation.
 */
package com.example.administrator.daidaiabu.bean.robot;

/**
 * 音频播放结束后通知机器人停止口型动画的事件。
 */
public class StopMouthEvent {

    private boolean isStop;

    public StopMouthEvent(boolean isStop) {
        this.isStop = isStop;
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }
}
