// Stand-in for the Umeng share SDK: third-party login without any platform app or cloud.
// getPlatformInfo answers with a stand-in account of that platform (written for this project
// from its callers; not the vendor's code).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 第三方登录入口（单例）。回调在主线程上进行。
 */
public class UMShareAPI {
    /** getPlatformInfo 回调里的 action 值 */
    public static final int ACTION_GET_PLATFORM_INFO = 2;

    private static UMShareAPI sInstance;

    private UMShareConfig shareConfig;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    /**
     * 取平台的用户资料：依次回调 onStart 与 onComplete(platform, action, data)。
     * data 含 uid（每个平台固定，例如 "stub-qq-uid-1"）、name、iconurl、gender，QQ 另有 unionid。
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_PLATFORM_INFO, accountOf(platform));
            }
        });
    }

    /**
     * 平台页面返回的结果：本替身不打开平台页面，没有要处理的结果。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Map<String, String> accountOf(SHARE_MEDIA platform) {
        String name = platform.name().toLowerCase(Locale.ROOT);
        Map<String, String> data = new HashMap<>();
        data.put("uid", "stub-" + name + "-uid-1");
        data.put("name", "stub " + name + " user");
        data.put("iconurl", "");
        data.put("gender", "男");
        if (platform == SHARE_MEDIA.QQ) {
            data.put("unionid", "stub-" + name + "-unionid-1");
        }
        return data;
    }
}
