// Replacement for the OkGo HTTP library: request parameters (written for this project from its
// callers; not the vendor's code).
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * 请求参数，按加入的顺序保存；同名参数后放的覆盖先放的。
 */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void clear() {
        urlParamsMap.clear();
    }
}
