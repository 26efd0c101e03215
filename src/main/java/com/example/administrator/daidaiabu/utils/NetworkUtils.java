/*
 * Tells whether the device's active network exists and is connected.
 */
package com.example.administrator.daidaiabu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetworkUtils {

    /**
     * 判断当前是否有可用的网络连接
     *
     * @return true 有网络连接；false 无网络
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which is reported as
        // offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
