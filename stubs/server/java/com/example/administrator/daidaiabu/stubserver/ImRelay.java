// Stub server for this project: a stand-in for the app's servers. The message relay used by the IM
// stand-in (stubs/java/com/hyphenate), so that two users can talk.
package com.example.administrator.daidaiabu.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * IM relay (protocol in tools/HELPER_RULES.md):
 * <pre>
 * POST im/login  form username, password -> 200 {"ok":true} | 401 {"ok":false,"error":"..."}
 * POST im/logout form username           -> {"ok":true}
 * POST im/send   JSON {"msgId","from","to","chatType":"Chat","type":"TXT","text","attrs":{..},"time"} -> {"ok":true}
 * GET  im/poll?username=X&amp;wait=MS       -> JSON array of the messages queued for X (waits up to 2000 ms)
 * </pre>
 * Login takes a username that is a childId of a known user, or any non-empty name while there are
 * no users; the password is not checked. A test can send as another user with {@link #text}.
 */
public final class ImRelay {
    private static final long MAX_WAIT = 2000;

    private final Map<String, LinkedBlockingQueue<JsonObject>> mQueues = new ConcurrentHashMap<>();
    private final Set<String> mOnline = ConcurrentHashMap.newKeySet();
    private final List<JsonObject> mSent = new ArrayList<>();

    static void register(StubServer s) {
        s.raw("im/login", req -> {
            String name = req.get("username", "");
            Users users = req.state.users();
            boolean known = !name.isEmpty() && (users.isEmpty() || isKnownId(users, name));
            if (!known) {
                return Json.Reply.json(401, Json.obj("ok", false, "error", "unknown user: " + name));
            }
            req.state.im().mOnline.add(name);
            return Json.obj("ok", true);
        });
        s.raw("im/logout", req -> {
            req.state.im().mOnline.remove(req.get("username", ""));
            return Json.obj("ok", true);
        });
        s.raw("im/send", req -> {
            if (req.json == null || !req.json.isJsonObject()) {
                return Json.Reply.json(400, Json.obj("ok", false, "error", "JSON body expected"));
            }
            req.state.im().deliver(req.json.getAsJsonObject());
            return Json.obj("ok", true);
        });
        s.raw("im/poll", req -> {
            long wait = Math.min(MAX_WAIT, Math.max(0, Long.parseLong(req.get("wait", "0"))));
            return req.state.im().poll(req.get("username", ""), wait);
        });
    }

    private static boolean isKnownId(Users users, String name) {
        try {
            return users.get(Long.parseLong(name)) != null;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Queues a message for its "to" user. */
    public void deliver(JsonObject msg) {
        synchronized (mSent) {
            mSent.add(msg);
        }
        queue(msg.get("to").getAsString()).add(msg);
    }

    /** Sends a text message as a test would from another user; attrs may be null. Returns it. */
    public JsonObject text(String from, String to, String text, Map<String, String> attrs) {
        JsonObject msg = Json.obj("msgId", UUID.randomUUID().toString(), "from", from, "to", to,
                "chatType", "Chat", "type", "TXT", "text", text,
                "attrs", attrs == null ? new JsonObject() : attrs, "time", System.currentTimeMillis());
        deliver(msg);
        return msg;
    }

    /** All messages sent through the relay so far (oldest first). */
    public List<JsonObject> sent() {
        synchronized (mSent) {
            return new ArrayList<>(mSent);
        }
    }

    /** Usernames logged in to the relay. */
    public Set<String> online() {
        return mOnline;
    }

    JsonArray poll(String user, long waitMs) throws InterruptedException {
        LinkedBlockingQueue<JsonObject> q = queue(user);
        JsonArray out = new JsonArray();
        JsonObject first = q.poll(waitMs, TimeUnit.MILLISECONDS);
        if (first != null) {
            out.add(first);
            List<JsonObject> rest = new ArrayList<>();
            q.drainTo(rest);
            for (JsonObject m : rest) out.add(m);
        }
        return out;
    }

    private LinkedBlockingQueue<JsonObject> queue(String user) {
        return mQueues.computeIfAbsent(user, k -> new LinkedBlockingQueue<>());
    }
}
