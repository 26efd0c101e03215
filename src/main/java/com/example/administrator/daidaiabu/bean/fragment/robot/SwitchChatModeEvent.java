package com.example.administrator.daidaiabu.bean.fragment.robot;

/**
 * Event that tells the robot page to switch its chat mode.
 */
public class SwitchChatModeEvent {
//切换聊天模式事件

    private boolean isSwitch;

    public SwitchChatModeEvent(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }
}
