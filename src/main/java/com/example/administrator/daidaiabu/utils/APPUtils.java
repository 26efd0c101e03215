package com.example.administrator.daidaiabu.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 应用信息相关工具类：网络状态、版本名、设备型号
 */
public class APPUtils {

    /**
     * 判断当前是否有可用的网络连接
     *
     * @return true 有网络连接；false 无网络
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 获取当前应用的版本名（如 "2.4.6"），取不到时返回空字符串
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取设备型号（Build.MODEL）
     */
    public static String getDeviceType() {
        return Build.MODEL;
    }
}
