// Replacement for the OkGo HTTP library: request callback; every method but convertResponse is
// called on the main thread (written for this project from its callers; not the vendor's code).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /**
     * 把 OkHttp 的应答转成结果，在网络线程上调用。
     */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
