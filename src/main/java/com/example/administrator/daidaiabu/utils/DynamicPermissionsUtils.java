/*
 * Reports whether every permission in the given array is currently granted to the context.
 */
package com.example.administrator.daidaiabu.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 动态权限工具类
 */
public class DynamicPermissionsUtils {

    /**
     * 检查是否拥有全部指定的权限
     *
     * @param permissions 权限，如 Manifest.permission.WRITE_EXTERNAL_STORAGE
     * @return 全部已授予时返回 true，只要有一个未授予就返回 false
     */
    public static boolean checkPermissionAllGranted(Context context, String[] permissions) {
        // Returns false at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
