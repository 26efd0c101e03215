/*
 * Carries one boolean, given at construction and changeable by setter, for starting the wait task.
 */
package com.example.administrator.daidaiabu.bean.robot;

/**
 * 通知机器人页面开始“等待呆酱”任务的事件（任务跳转时发送）。
 */
public class StartWaitRobotEvent {

    private boolean isStart;

    public StartWaitRobotEvent(boolean isStart) {
        this.isStart = isStart;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }
}
