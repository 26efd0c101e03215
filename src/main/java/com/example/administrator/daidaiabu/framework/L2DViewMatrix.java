package com.example.administrator.daidaiabu.framework;

/**
 * 视图矩阵：把屏幕上的像素坐标换算成模型所用的逻辑坐标。
 * 逻辑坐标横向从 left 到 right，纵向从 bottom 到 top，y 朝上。
 */
public class L2DViewMatrix {

    private float mScreenLeft;
    private float mScreenRight;
    private float mScreenBottom;
    private float mScreenTop;
    private int mDeviceWidth;
    private int mDeviceHeight;

    /**
     * 设置屏幕对应的逻辑范围
     */
    public void setScreenRect(float left, float right, float bottom, float top) {
        mScreenLeft = left;
        mScreenRight = right;
        mScreenBottom = bottom;
        mScreenTop = top;
    }

    /**
     * 设置屏幕（视图）的像素大小
     */
    public void setDeviceSize(int width, int height) {
        mDeviceWidth = width;
        mDeviceHeight = height;
    }

    /**
     * 像素 x 换算成逻辑 x：0 对应 left，视图宽度对应 right
     */
    public float invertTransformX(float deviceX) {
        return mScreenLeft + deviceX / mDeviceWidth * (mScreenRight - mScreenLeft);
    }

    /**
     * 像素 y 换算成逻辑 y：0（视图顶部）对应 top，视图高度对应 bottom
     */
    public float invertTransformY(float deviceY) {
        return mScreenTop - deviceY / mDeviceHeight * (mScreenTop - mScreenBottom);
    }
}
