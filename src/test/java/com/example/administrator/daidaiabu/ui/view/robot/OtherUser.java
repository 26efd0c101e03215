package com.example.administrator.daidaiabu.ui.view.robot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;

/**
 * The second client of the chat tests: another user of the stub server, logged in to the IM relay
 * over its HTTP paths, who sends through the relay and reads what the app sent to it. Also logs the
 * app's IM client in as the app's user, as the login screen does.
 */
public class OtherUser {
    private static final OkHttpClient HTTP = new OkHttpClient();
    public final Users.User user;
    public final String name;
    private final List<JsonObject> mReceived = new ArrayList<>();

    public OtherUser(String tel, String nickname) throws Exception {
        user = StubServer.state().users().create(tel, "abc123", nickname);
        name = String.valueOf(user.childId);
        try (Response r = HTTP.newCall(new Request.Builder().url(StubServer.baseUrl() + "im/login")
                .post(new FormBody.Builder().add("username", name).add("password", name).build()).build()).execute()) {
            assertTrue(r.isSuccessful());
        }
    }

    /** The app's IM client logs in as the app's user, as LoginFragment does after a login. */
    public static void imLogin(Users.User appUser) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        String id = String.valueOf(appUser.childId);
        EMClient.getInstance().login(id, id, new EMCallBack() {
            public void onSuccess() {
                done.countDown();
            }

            public void onProgress(int progress, String status) {
            }

            public void onError(int code, String message) {
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** Sends a text to the app's user; requestChatStr may be null (a plain chat line). */
    public void send(Users.User to, String text, String requestChatStr) {
        StubServer.state().im().text(name, String.valueOf(to.childId), text,
                requestChatStr == null ? null : Collections.singletonMap("requestChatStr", requestChatStr));
    }

    /**
     * Sends lines (text, requestChatStr pairs) and returns once the app's IM client has had them
     * all, before the main looper runs any: they are handled together, as a batch would be.
     */
    public void sendAtOnce(Users.User to, String... textsAndRequests) throws InterruptedException {
        CountDownLatch all = new CountDownLatch(textsAndRequests.length / 2);
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage m : messages) all.countDown();
            }

            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            public void onMessageRead(List<EMMessage> messages) {
            }

            public void onMessageDelivered(List<EMMessage> messages) {
            }

            public void onMessageChanged(EMMessage message, Object change) {
            }
        });
        for (int i = 0; i < textsAndRequests.length; i += 2) send(to, textsAndRequests[i], textsAndRequests[i + 1]);
        assertTrue(all.await(5, TimeUnit.SECONDS));
    }

    /** Every message the relay has delivered to this user so far, as "text|requestChatStr". */
    public List<String> received() throws Exception {
        try (Response r = HTTP.newCall(new Request.Builder()
                .url(StubServer.baseUrl() + "im/poll?username=" + name + "&wait=0").build()).execute()) {
            JsonArray got = JsonParser.parseString(r.body().string()).getAsJsonArray();
            for (JsonElement e : got) mReceived.add(e.getAsJsonObject());
        }
        List<String> out = new ArrayList<>();
        for (JsonObject m : mReceived) {
            JsonObject attrs = m.getAsJsonObject("attrs");
            out.add(m.get("text").getAsString() + "|" + (attrs.has("requestChatStr") ? attrs.get("requestChatStr").getAsString() : ""));
        }
        return out;
    }

    /** The showing dialog of the screen that holds the view, or null (screens of earlier tests may still show theirs). */
    public static Dialog shownDialog(Activity owner, int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (c == owner && d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        return null;
    }
}
