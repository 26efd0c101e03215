package com.example.administrator.daidaiabu.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理器：记录所有打开的 Activity，可一次全部关闭
 */
public class ActivityController {

    /**
     * 当前打开的 Activity，按打开顺序排列
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    /**
     * 添加 Activity 到管理器（在 onCreate 中调用）
     */
    public static void addActivity(Activity activity) {
        if (!sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    /**
     * 从管理器移除 Activity（在 onDestroy 中调用）
     */
    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * 关闭所有记录的 Activity 并清空管理器
     */
    public static void closeAll() {
        // A copy is walked because finish() may lead to removeActivity while iterating.
        List<Activity> activities = new ArrayList<>(sActivities);
        sActivities.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
