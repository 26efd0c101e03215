// Stand-in for the Aliyun push SDK: the push service (written for this project from its callers;
// not the vendor's code).
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    /**
     * 注册推送通道。
     */
    void register(Context context, CommonCallback callback);

    /**
     * 本设备的标识，每次安装生成一次。
     */
    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

    void turnOnPushChannel(CommonCallback callback);

    void turnOffPushChannel(CommonCallback callback);
}
