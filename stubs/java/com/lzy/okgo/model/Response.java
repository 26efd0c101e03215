// Replacement for the OkGo HTTP library: the result handed to a callback (written for this
// project from its callers; not the vendor's code).
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final int code;
    private final boolean fromCache;
    private final Throwable exception;

    private Response(T body, int code, boolean fromCache, Throwable exception) {
        this.body = body;
        this.code = code;
        this.fromCache = fromCache;
        this.exception = exception;
    }

    public static <T> Response<T> success(boolean fromCache, T body, int code) {
        return new Response<>(body, code, fromCache, null);
    }

    public static <T> Response<T> error(int code, Throwable exception) {
        return new Response<>(null, code, false, exception);
    }

    public T body() {
        return body;
    }

    /**
     * HTTP 状态码；没有得到应答时为 -1，来自缓存时为 200。
     */
    public int code() {
        return code;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public Throwable getException() {
        return exception;
    }
}
