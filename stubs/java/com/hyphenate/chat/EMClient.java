// Stand-in for the IM SDK (com.hyphenate): a small working IM client over the stub server's IM
// relay (SERVER + "im/login", "im/logout", "im/send", "im/poll"), SERVER being the system property
// daidaiabu.server (written for this project from its callers; not the vendor's code).
package com.hyphenate.chat;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * IM 客户端（单例）。登录、退出在后台线程上进行，结果交给 EMCallBack；登录后一个后台轮询线程
 * 取回发给当前用户的消息，交给每个已注册的 EMMessageListener。
 */
public class EMClient {
    private static final String TAG = "EMClient";
    /** 中继的长轮询等待时间（毫秒），服务器最多等 2000 */
    private static final int POLL_WAIT_MS = 2000;
    /** 轮询失败后的重试间隔（毫秒） */
    private static final long RETRY_DELAY_MS = 1000;

    private static final EMClient INSTANCE = new EMClient();

    final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(POLL_WAIT_MS + 10000, TimeUnit.MILLISECONDS)
            .build();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    /** 当前登录会话，未登录时为 null */
    private volatile Session session;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * 当前登录的用户名，未登录时为 null。
     */
    public String getCurrentUser() {
        Session current = session;
        return current != null ? current.username : null;
    }

    /**
     * 登录中继。已有会话时先结束旧会话，再以新用户开始。
     */
    public void login(final String username, final String password, final EMCallBack callback) {
        startThread("EMClient-login", new Runnable() {
            @Override
            public void run() {
                FormBody form = new FormBody.Builder()
                        .add("username", username)
                        .add("password", password)
                        .build();
                Request request = new Request.Builder().url(serverUrl("im/login")).post(form).build();
                int code;
                String body;
                try (Response response = httpClient.newCall(request).execute()) {
                    code = response.code();
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    callback.onError(EMError.NETWORK_ERROR, String.valueOf(e.getMessage()));
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    callback.onError(EMError.SERVER_UNKNOWN_ERROR, "bad answer: " + body);
                    return;
                }
                if (code == 200 && json.optBoolean("ok")) {
                    // A login while a session exists quietly replaces that session here, whereas
                    // the SDK refuses it with USER_ALREADY_LOGIN.
                    startSession(username);
                    for (EMConnectionListener listener : connectionListeners) {
                        listener.onConnected();
                    }
                    callback.onSuccess();
                } else if (code == 401) {
                    callback.onError(EMError.USER_AUTHENTICATION_FAILED, json.optString("error", "authentication failed"));
                } else {
                    callback.onError(EMError.SERVER_UNKNOWN_ERROR, json.optString("error", "HTTP " + code));
                }
            }
        });
    }

    /**
     * 退出登录：停止轮询，通知连接监听 onDisconnected，再告诉中继。
     *
     * @param unbindToken 本替身没有推送令牌可解绑，不使用
     */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        startThread("EMClient-logout", new Runnable() {
            @Override
            public void run() {
                Session old = session;
                if (old == null) {
                    callback.onSuccess();
                    return;
                }
                session = null;
                old.stop();
                for (EMConnectionListener listener : connectionListeners) {
                    // Only logout reaches onDisconnected in this stub, and always with
                    // USER_NOT_LOGIN; the SDK also reports a lost connection, or a login on
                    // another device (206), through this callback.
                    listener.onDisconnected(EMError.USER_NOT_LOGIN);
                }
                FormBody form = new FormBody.Builder().add("username", old.username).build();
                Request request = new Request.Builder().url(serverUrl("im/logout")).post(form).build();
                try (Response response = httpClient.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        callback.onSuccess();
                    } else {
                        callback.onError(EMError.SERVER_UNKNOWN_ERROR, "HTTP " + response.code());
                    }
                } catch (IOException e) {
                    callback.onError(EMError.NETWORK_ERROR, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private void startSession(String username) {
        Session old = session;
        if (old != null) {
            old.stop();
        }
        Session created = new Session(username);
        session = created;
        startThread("EMClient-poll-" + username, created);
    }

    static String serverUrl(String path) {
        return System.getProperty("daidaiabu.server", "http://127.0.0.1:18080/") + path;
    }

    private static void startThread(String name, Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * 一次登录会话：长轮询中继，直到退出或被新登录替换。
     */
    private class Session implements Runnable {
        final String username;
        private volatile boolean active = true;
        private volatile Call currentCall;

        Session(String username) {
            this.username = username;
        }

        void stop() {
            active = false;
            Call call = currentCall;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public void run() {
            // Messages arrive by repeated long polls, each waiting up to POLL_WAIT_MS, rather than
            // over the persistent connection the SDK keeps to its servers.
            HttpUrl url = HttpUrl.get(serverUrl("im/poll")).newBuilder()
                    .addQueryParameter("username", username)
                    .addQueryParameter("wait", String.valueOf(POLL_WAIT_MS))
                    .build();
            while (active) {
                Call call = httpClient.newCall(new Request.Builder().url(url).get().build());
                currentCall = call;
                if (!active) {
                    break;
                }
                try (Response response = call.execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        pause();
                        continue;
                    }
                    JSONArray array = new JSONArray(response.body().string());
                    List<EMMessage> messages = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        messages.add(EMMessage.fromJson(array.getJSONObject(i)));
                    }
                    if (!messages.isEmpty() && active) {
                        chatManager.deliver(messages);
                    }
                } catch (IOException | JSONException e) {
                    if (active) {
                        Log.w(TAG, "poll failed: " + e);
                        pause();
                    }
                }
            }
        }

        private void pause() {
            try {
                Thread.sleep(RETRY_DELAY_MS);
            } catch (InterruptedException e) {
                active = false;
            }
        }
    }
}
