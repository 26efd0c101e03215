/*
 * Static helpers for views: an estimated scroll offset for a linear list, a click throttle kept in
 * one shared static timestamp, a snapshot of a view into a bitmap, and a switch to software
 * layers.
 */
package com.example.administrator.daidaiabu.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View 相关工具类
 */
public class ViewUtils {

    /**
     * 上一次被接受的点击时间
     */
    private static long sLastClickTime;

    /**
     * 列表（LinearLayoutManager）已经向上滑动的距离（像素）
     * 按第一个可见条目的高度估算前面条目的总高度
     */
    public static int getScollYDistance(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        // No view is laid out at the reported position, as in an empty list, so the offset is 0.
        if (firstVisibleChildView == null) {
            return 0;
        }
        int itemHeight = firstVisibleChildView.getHeight();
        // Assumes every earlier item is as tall as the first visible one. Position 3, height 100
        // and top -40 give 300 + 40 = 340.
        return position * itemHeight - firstVisibleChildView.getTop();
    }

    /**
     * 是否为快速点击：距上一次被接受的点击不到 intervalTime 毫秒时返回 true（这次点击不算数）；
     * 否则记下这次点击的时间并返回 false
     *
     * @param intervalTime 两次点击的最小间隔（毫秒）
     */
    public static boolean isFastClick(long intervalTime) {
        long currentTime = System.currentTimeMillis();
        // sLastClickTime starts at 0, so the first click passes. Rejected clicks don't move it, so
        // with a 500 ms interval, taps at 0, 300 and 600 ms pass, drop and pass.
        if (currentTime - sLastClickTime < intervalTime) {
            return true;
        }
        sLastClickTime = currentTime;
        return false;
    }

    /**
     * 把 View 当前的内容画成一张 Bitmap（View 必须已有宽高）
     */
    public static Bitmap viewConversionBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 关闭 View 的硬件加速（虚线等 PathEffect 需要软件绘制才能显示）
     */
    public static void viewShutDownHardwareAcceleration(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
