/*
 * Colors an activity's status bar from a color resource on Android 5.0 and later. On 4.4 it only
 * makes the bar translucent.
 */
package com.example.administrator.daidaiabu.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 修改状态栏颜色的工具类
 */
public class ModifyThemeColorUtils {

    /**
     * 将状态栏设置为指定颜色
     * 5.0 及以上直接给状态栏着色；4.4 只能设为半透明状态栏
     *
     * @param activity 当前页面
     * @param colorId  颜色资源 id（R.color.xxx）
     */
    public static void initSystemBar(Activity activity, int colorId) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared because setStatusBarColor has no visible effect
            // while it is set. The draws-system-bar-backgrounds flag lets the window paint the bar
            // color.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On 4.4 colorId is unused; below 4.4 the method does nothing.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
