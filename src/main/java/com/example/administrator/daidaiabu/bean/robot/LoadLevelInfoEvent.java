/*
 * Carries one boolean, given at construction and changeable by setter, for the level reload
 * request.
 */
package com.example.administrator.daidaiabu.bean.robot;

/**
 * 通知机器人页面重新加载等级与经验信息的事件。
 */
public class LoadLevelInfoEvent {

    private boolean isLoad;

    public LoadLevelInfoEvent(boolean isLoad) {
        this.isLoad = isLoad;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }
}
