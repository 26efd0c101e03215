// Stand-in for the IM SDK (com.hyphenate): the callback of login and logout
// (written for this project from its callers; not the vendor's code).
package com.hyphenate;

/**
 * 异步操作的结果回调。回调在后台线程上进行。
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
