// Replacement for the OkGo HTTP library: a request built fluently and executed through OkHttp 3;
// the callback methods run on the main thread (written for this project from its callers; not
// the vendor's code).
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

/**
 * 请求。execute 后回调顺序：onStart；成功时 onSuccess；失败时，若缓存模式为
 * REQUEST_FAILED_READ_CACHE 且有该请求上次成功的响应体则 onCacheSuccess，否则 onError；最后 onFinish。
 * 非 2xx 的应答算失败。
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        this.params.put(key, value);
        return (R) this;
    }

    /**
     * 缓存键，未设置时为带参数的完整网址。
     */
    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /**
     * 生成 OkHttp 的请求。
     */
    protected abstract okhttp3.Request generateRequest();

    /**
     * 带全部参数作查询串的网址。
     */
    protected HttpUrl urlWithParams() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * 异步执行。
     */
    public void execute(final Callback<T> callback) {
        final Request<T, R> self = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(self);
            }
        });
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (IllegalArgumentException e) {
            fail(callback, -1, e);
            return;
        }
        if (cacheKey == null) {
            cacheKey = urlWithParams().toString();
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, -1, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                final int code = response.code();
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, code, new IOException("HTTP " + code + " " + url));
                        return;
                    }
                    final T body;
                    try {
                        body = callback.convertResponse(response);
                    } catch (Throwable t) {
                        fail(callback, code, t);
                        return;
                    }
                    // Only String bodies are stored here, and only REQUEST_FAILED_READ_CACHE reads
                    // them back, in fail. OkGo itself caches any serializable body, and for
                    // IF_NONE_CACHE_REQUEST and FIRST_CACHE_THEN_REQUEST it reads the cache before
                    // requesting, which this stub never does.
                    if (cacheMode != CacheMode.NO_CACHE && body instanceof String) {
                        OkGo.getInstance().getCacheStore().put(cacheKey, (String) body);
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(Response.success(false, body, code));
                            callback.onFinish();
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void fail(final Callback<T> callback, final int code, final Throwable error) {
        final String cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && cacheKey != null
                ? OkGo.getInstance().getCacheStore().get(cacheKey) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cached != null) {
                    callback.onCacheSuccess(Response.success(true, (T) cached, 200));
                } else {
                    callback.onError(Response.<T>error(code, error));
                }
                callback.onFinish();
            }
        });
    }
}
