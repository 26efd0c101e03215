// Stand-in for the Aliyun push SDK: factory of the push service. No cloud is reached: every
// operation succeeds at once, and the device id is a random UUID made once per install and kept
// in SharedPreferences (written for this project from its callers; not the vendor's code).
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static final String PREFS_NAME = "stub_cloud_push";
    private static final String KEY_DEVICE_ID = "deviceId";

    private static Context sContext;
    private static CloudPushService sService;

    /**
     * 记下应用的 Context，getDeviceId 用它保存设备标识。
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (sService == null) {
            sService = new StubCloudPushService();
        }
        return sService;
    }

    private static class StubCloudPushService implements CloudPushService {

        @Override
        public void register(Context context, CommonCallback callback) {
            if (sContext == null) {
                init(context);
            }
            callback.onSuccess(getDeviceId());
        }

        /**
         * 未调用 init 或 register 之前没有 Context，返回 null。
         */
        @Override
        public synchronized String getDeviceId() {
            if (sContext == null) {
                return null;
            }
            SharedPreferences prefs = sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String deviceId = prefs.getString(KEY_DEVICE_ID, null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
            }
            return deviceId;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            callback.onSuccess(account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            callback.onSuccess("");
        }

        @Override
        public void turnOnPushChannel(CommonCallback callback) {
            callback.onSuccess("on");
        }

        @Override
        public void turnOffPushChannel(CommonCallback callback) {
            callback.onSuccess("off");
        }
    }
}
