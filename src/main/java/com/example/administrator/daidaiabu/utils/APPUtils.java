/*
 * Static helpers for connectivity, the app's own version name, a dotted version comparison and the
 * device model. compareVersionName walks both strings part by part through compareVersionPart and
 * stops at the first difference.
 */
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
        // A null result means there is no default network, which counts as offline.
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
     * 逐段比较两个点分的版本名，数字段按数值比较，所以 "2.10.0" 比 "2.4.6" 新
     *
     * @return 大于0：remote 较新；0：相同；小于0：local 较新
     */
    public static int compareVersionName(String remote, String local) {
        String[] remoteParts = remote.split("\\.");
        String[] localParts = local.split("\\.");
        int result = 0;
        // Missing parts count as "0", so "1.0" and "1.0.0" are equal; only the sign of the result
        // carries meaning, not its size.
        for (int i = 0; result == 0 && i < Math.max(remoteParts.length, localParts.length); i++) {
            result = compareVersionPart(i < remoteParts.length ? remoteParts[i] : "0",
                    i < localParts.length ? localParts[i] : "0");
        }
        return result;
    }

    private static int compareVersionPart(String a, String b) {
        if (a.matches("\\d+") && b.matches("\\d+")) {
            // Leading zeros are dropped but one digit is kept, so "007" becomes "7" and "000"
            // becomes "0". After that a longer digit run is larger, and runs of equal length
            // compare by character, which works for any length without parsing. Parts that are not
            // all digits compare as plain strings.
            a = a.replaceFirst("^0+(?=\\d)", "");
            b = b.replaceFirst("^0+(?=\\d)", "");
            if (a.length() != b.length()) {
                return a.length() - b.length();
            }
        }
        return a.compareTo(b);
    }

    /**
     * 获取设备型号（Build.MODEL）
     */
    public static String getDeviceType() {
        return Build.MODEL;
    }
}
