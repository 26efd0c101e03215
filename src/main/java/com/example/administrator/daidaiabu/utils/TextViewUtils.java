/*
 * Swaps a TextView's compound icon on one side and adds underline styling. The shared getDrawable
 * helper turns a resource id of 0 into no icon.
 */
package com.example.administrator.daidaiabu.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * TextView 相关工具类：切换文字旁的图标、加下划线
 */
public class TextViewUtils {

    /**
     * 把图标放到文字左边（替换原有的图标）
     *
     * @param drawableId 图标资源 id，0 表示去掉图标
     */
    public static void switchDrawToLeft(Context context, int drawableId, TextView textView) {
        // WithIntrinsicBounds sizes the icon from its own dimensions, and passing null for the
        // other three sides clears any icons already there.
        textView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(context, drawableId), null, null, null);
    }

    /**
     * 把图标放到文字上边（替换原有的图标）
     *
     * @param drawableId 图标资源 id，0 表示去掉图标
     */
    public static void switchDrawToTop(Context context, int drawableId, TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(context, drawableId), null, null);
    }

    /**
     * 把图标放到文字右边（替换原有的图标）
     *
     * @param drawableId 图标资源 id，0 表示去掉图标
     */
    public static void switchDrawToRight(Context context, int drawableId, TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(context, drawableId), null);
    }

    /**
     * 给文字加下划线
     */
    public static void addUnderlineToTextView(TextView textView) {
        // Bitwise OR keeps the existing paint flags and adds underline and anti-aliasing, so
        // calling it twice changes nothing.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    private static Drawable getDrawable(Context context, int drawableId) {
        // 0 maps to null so the icon is cleared instead of looking up resource id 0.
        return drawableId == 0 ? null : ContextCompat.getDrawable(context, drawableId);
    }
}
