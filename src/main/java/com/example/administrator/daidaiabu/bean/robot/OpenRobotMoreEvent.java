/*
 * Carries one boolean, given at construction and changeable by setter, for the open-menu request.
 */
package com.example.administrator.daidaiabu.bean.robot;

/**
 * 通知机器人页面打开“更多”菜单的事件（任务跳转时发送）。
 */
public class OpenRobotMoreEvent {

    private boolean isOpen;

    public OpenRobotMoreEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
