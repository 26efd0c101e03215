/*
 * Queues a Runnable on the application's shared Handler, so it runs later on that handler's
 * thread, not inline.
 */
package com.example.administrator.daidaiabu.utils;

import com.example.administrator.daidaiabu.global.DayDayUpApp;

/**
 * Describe:线程处理相关操作工具类
 */
public class ThreadUtils {
    //在主线程中运行的方法
    public static void runOnUiThread(Runnable runnable) {
        DayDayUpApp.getApplication().getAppHandler().post(runnable);
    }
}
