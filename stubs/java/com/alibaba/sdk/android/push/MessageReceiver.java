// Stand-in for the Aliyun push SDK: the push receiver base. No cloud pushes here; a broadcast
// with one of the actions below (sent by a run or a test) is turned into the matching callback
// (written for this project from its callers; not the vendor's code).
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 推送接收者。广播的动作与附加数据：
 * <ul>
 * <li>{@link #ACTION_RECEIVE}：{@link #EXTRA_TYPE} 为 "message" 时调用 onMessage（messageId、title、content），
 * 为 "notification" 时调用 onNotification（title、content 作摘要、extraMap）；</li>
 * <li>{@link #ACTION_NOTIFICATION_OPENED}：{@link #EXTRA_OPEN_TYPE} 为 {@link #OPEN_TYPE_NO_ACTION} 时调用
 * onNotificationClickedWithNoAction，否则调用 onNotificationOpened（title、content 作摘要、extraMap）；</li>
 * <li>{@link #ACTION_NOTIFICATION_REMOVED}：调用 onNotificationRemoved（messageId）。</li>
 * </ul>
 * extraMap 是 JSON 对象的文本，例如 {"contentId":"12","contentType":"0"}。
 */
public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_EXTRA_MAP = "extraMap";
    public static final String EXTRA_OPEN_TYPE = "openType";

    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_NOTIFICATION = "notification";
    /** 通知点击后不做任何动作，交给应用处理 */
    public static final int OPEN_TYPE_NO_ACTION = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String extraMap = intent.getStringExtra(EXTRA_EXTRA_MAP);
        if (extraMap == null) {
            extraMap = "{}";
        }
        if (ACTION_RECEIVE.equals(action)) {
            if (TYPE_MESSAGE.equals(intent.getStringExtra(EXTRA_TYPE))) {
                onMessage(context, new CPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID), title, content));
            } else if (TYPE_NOTIFICATION.equals(intent.getStringExtra(EXTRA_TYPE))) {
                onNotification(context, title, content, toMap(extraMap));
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            if (intent.getIntExtra(EXTRA_OPEN_TYPE, 1) == OPEN_TYPE_NO_ACTION) {
                onNotificationClickedWithNoAction(context, title, content, extraMap);
            } else {
                onNotificationOpened(context, title, content, extraMap);
            }
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra(EXTRA_MESSAGE_ID));
        }
    }

    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // 不是 JSON 对象：没有附加字段
        }
        return map;
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
