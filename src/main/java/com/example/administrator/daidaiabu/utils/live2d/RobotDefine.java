package com.example.administrator.daidaiabu.utils.live2d;

/**
 * Live2D 界面用到的常量
 */
public class RobotDefine {

    /** 是否输出 Live2D 的调试日志 */
    public static final boolean DEBUG_LOG = true;

    /** 逻辑坐标的左右边界；上下边界按屏幕的高宽比算出，y 朝上 */
    public static final float VIEW_LOGICAL_LEFT = -1;
    public static final float VIEW_LOGICAL_RIGHT = 1;
}
