// Stand-in for the Aliyun push SDK: result callback (written for this project from its callers;
// not the vendor's code).
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
