// Replacement for the OkGo HTTP library: callback whose result is the response body as text
// (written for this project from its callers; not the vendor's code).
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body != null ? body.string() : null;
    }
}
