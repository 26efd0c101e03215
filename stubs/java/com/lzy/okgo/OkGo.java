// Replacement for the OkGo HTTP library, handing on to OkHttp 3 (written for this project from
// its callers; not the vendor's code).
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheStore;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 入口（单例）。init(Application) 之后缓存也写入应用缓存目录下的 okgo 目录，之前只存在内存中。
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private final CacheStore cacheStore = new CacheStore();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        cacheStore.setDirectory(new File(app.getCacheDir(), "okgo"));
        return this;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public CacheStore getCacheStore() {
        return cacheStore;
    }
}
