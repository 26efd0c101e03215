// Replacement for the OkGo HTTP library: cache modes (written for this project from its callers;
// not the vendor's code).
package com.lzy.okgo.cache;

public enum CacheMode {
    /** 不用缓存 */
    NO_CACHE,
    /** 先请求网络，请求失败时读缓存（onCacheSuccess） */
    REQUEST_FAILED_READ_CACHE
}
