/*
 * Reads and writes typed values in the private SharedPreferences file named config. Each save
 * writes one key through an editor, commits synchronously and returns the commit result. Each get
 * returns the stored value or the given default, and the two-argument getters use false, an empty
 * string, 0, 0f, 0L or null as that default. A null Context stops every method before the file is
 * opened.
 */
package com.example.administrator.daidaiabu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Description: SharedPreferences本地存储工具类
 */

public class SPUtils {
    /** 本地xml文件名字 */ 
    private final static String SP_FILE_NAME = "config";

    /**
     * 存储布尔值
     */
    public static boolean saveBoolean(Context context, String key, boolean value) {
        // Stays false when context is null; otherwise it holds the result of commit, which is true
        // only if the write succeeded.
        boolean bCreateSuccess = false;

        if (context == null) {
            return bCreateSuccess;
        }

        // All methods share this one file, so writing a key with another type replaces the old
        // value, and reading a key with the wrong type throws ClassCastException.
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        // commit writes on the calling thread, so calling this from the UI thread blocks it for
        // the disk write.
        bCreateSuccess = sp.edit().putBoolean(key, value).commit();
        return bCreateSuccess;
    }

    /**
     * 获取布尔值
     * 
     * @param defValue
     *            默认值
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // With a null context the method returns false rather than defValue, e.g. getBoolean(null,
        // key, true) returns false.
        boolean result = false;
        if (context == null) {
            return result;
        }

        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        result = sp.getBoolean(key, defValue);
        return result;
    }

    /**
     * 获取布尔值
     */
    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return getBoolean(context, key, false);
    }

    /**
     * 存储字符串
     */
    public static boolean saveString(Context context, String key, String value) {
        boolean bCreateSuccess = false;

        if (context == null) {
            return bCreateSuccess;
        }

        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        // Passing null as the value removes the key, so a later getString returns the default.
        bCreateSuccess = sp.edit().putString(key, value).commit();
        return bCreateSuccess;
    }

    /**
     * 获取字符串
     * 
     * @param defValue
     *            默认值
     */
    public static String getString(Context context, String key, String defValue) {
        // A null context gives an empty string whatever defValue is, even null.
        String result = "";
        if (context == null) {
            return result;
        }

        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        // defValue is returned only when the key is absent, so a stored empty string comes back
        // unchanged.
        result = sp.getString(key, defValue);
        return result;
    }

    /**
     * 获取字符串
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    /**
     * 存储数字
     */
    public static boolean saveInt(Context context, String key, int value) {
        boolean bCreateSuccess = false;

        if (context == null) {
            return bCreateSuccess;
        }

        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        // The int, float, long and string-set saves follow the same null-context and commit
        // pattern as saveBoolean.
        bCreateSuccess = sp.edit().putInt(key, value).commit();
        return bCreateSuccess;
    }

    /**
     * 获取数字
     * 
     * @param defValue
     *            默认值
     */
    public static int getInt(Context context, String key, int defValue) {
        // A null context yields 0 regardless of defValue.
        int result = 0;
        if (context == null) {
            return result;
        }

        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        result = sp.getInt(key, defValue);
        return result;
    }

    /**
     * 获取数字
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    /**
     * 存储Float
     */
    public static boolean saveFloat(Context context, String key, float value) {
        boolean bCreateSuccess = false;

        if (context == null) {
            return bCreateSuccess;
        }

        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        bCreateSuccess = sp.edit().putFloat(key, value).commit();
        return bCreateSuccess;
    }

    /**
     * 获取Float
     * 
     * @param defValue
     *            默认值
     */
    public static float getFloat(Context context, String key, float defValue) {
        // A null context yields 0f regardless of defValue.
        float result = 0f;
        if (context == null) {
            return result;
        }

        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        result = sp.getFloat(key, defValue);
        return result;
    }

    /**
     * 获取Float
     */
    public static float getFloat(Context context, String key) {
        return getFloat(context, key, 0f);
    }

    /**
     * 存储Long
     */
    public static boolean saveLong(Context context, String key, long value) {
        boolean bCreateSuccess = false;

        if (context == null) {
            return bCreateSuccess;
        }

        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME,
                Context.MODE_PRIVATE);
        bCreateSuccess = sp.edit().putLong(key, value).commit();
        return bCreateSuccess;
    }

    /**
     * 获取Long
     * 
     * @param defValue
     *            默认值
     */
    public static long getLong(Context context, String key, long defValue) {
        // A null context yields 0L regardless of defValue.
        long result = 0L;
        if (context == null) {
            return result;
        }

        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME,
                Context.MODE_PRIVATE);
        result = sp.getLong(key, defValue);
        return result;
    }

    /**
     * 获取Long
     */
    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    /**
     * 存储字符串集合
     */
    public static boolean saveStringSet(Context context, String key, Set<String> value) {
        boolean bCreateSuccess = false;

        if (context == null) {
            return bCreateSuccess;
        }

        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME,
                Context.MODE_PRIVATE);
        bCreateSuccess = sp.edit().putStringSet(key, value).commit();
        return bCreateSuccess;
    }

    /**
     * 获取字符串集合
     *
     * @param defValue 默认值
     */
    public static Set<String> getStringSet(Context context, String key, Set<String> defValue) {
        // Unlike the other getters, a null context gives null, and the two-argument form also
        // defaults to null, so callers must handle a null set.
        if (context == null) {
            return null;
        }

        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME,
                Context.MODE_PRIVATE);
        Set<String> result = sp.getStringSet(key, defValue);
        return result;
    }

    /**
     * 获取字符串集合
     */
    public static Set<String> getStringSet(Context context, String key) {
        return getStringSet(context, key, null);
    }

}
