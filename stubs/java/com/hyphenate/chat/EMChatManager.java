// Stand-in for the IM SDK (com.hyphenate): chat manager, sending through the stub server's IM
// relay (POST SERVER + "im/send") and handing polled messages to the listeners
// (written for this project from its callers; not the vendor's code).
package com.hyphenate.chat;

import android.util.Log;

import com.hyphenate.EMMessageListener;

import org.json.JSONException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 消息的发送与接收。发送在一个后台线程上按顺序进行；收到的消息在轮询线程上交给监听者。
 */
public class EMChatManager {
    private static final String TAG = "EMChatManager";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final EMClient client;
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "EMChatManager-send");
            thread.setDaemon(true);
            return thread;
        }
    });

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * 异步发送一条消息。未登录时消息没有发送方，不会发出。
     */
    public void sendMessage(final EMMessage message) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                if (message.getFrom() == null) {
                    message.setFrom(client.getCurrentUser());
                }
                if (message.getFrom() == null) {
                    Log.w(TAG, "not logged in, message not sent: " + message);
                    return;
                }
                try {
                    RequestBody body = RequestBody.create(JSON, message.toJson().toString());
                    Request request = new Request.Builder().url(EMClient.serverUrl("im/send")).post(body).build();
                    try (Response response = client.httpClient.newCall(request).execute()) {
                        // A failed send is only logged here; the SDK instead marks the message as
                        // failed and reports it to the status callback set on the message, which
                        // this stub does not offer.
                        if (!response.isSuccessful()) {
                            Log.w(TAG, "send failed: HTTP " + response.code() + " " + message);
                        }
                    }
                } catch (IOException | JSONException e) {
                    Log.w(TAG, "send failed: " + e + " " + message);
                }
            }
        });
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * 加载本地会话：本替身不在本地保存会话，所以什么都不做。
     */
    public void loadAllConversations() {
    }

    /**
     * 把轮询到的消息交给每个监听者。
     */
    void deliver(List<EMMessage> messages) {
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(messages);
        }
    }
}
