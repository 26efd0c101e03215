// Stub server for this project: a stand-in for the app's servers. The API server's users and tokens.
package com.example.administrator.daidaiabu.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Users of the API server. A test makes one with {@link #create} and gets its childId and token;
 * the login paths (later) hand out new tokens with {@link #newToken}. {@link #auth} is the token
 * check of the paths that send childId and token.
 */
public final class Users {

    /** One user, as the API server keeps it (names follow the app's beans: tel, name, icon, coin). */
    public static final class User {
        public final long childId;
        public volatile String token;
        public String tel;
        public String password;
        public String name;
        public String icon = "";
        public String sex = "";
        public String birthday = "";
        /** 呆币 */
        public long coin;
        public int exp;
        public int level = 1;

        /** Last "status" posted to easemob/i/userStatus (app in front "1" / gone "0"), null before. */
        public volatile String appStatus;
        /** Last parameters posted to easemob/i/easemobHistory without the token (status, user, userAcept). */
        public volatile Map<String, String> chatStatus;
        /** Sum of the "time" (seconds) posted to exp/i/count. */
        public long staySeconds;

        User(long childId) {
            this.childId = childId;
        }

        @Override
        public String toString() {
            return "User{" + childId + ", " + tel + ", " + name + ", token=" + token + "}";
        }
    }

    private final Map<Long, User> mById = new ConcurrentHashMap<>();
    private final AtomicLong mNextId = new AtomicLong(10001);

    /** Creates a user with a fresh token (childId from 10001 up). */
    public User create(String tel, String password, String name) {
        User u = new User(mNextId.getAndIncrement());
        u.tel = tel;
        u.password = password;
        u.name = name;
        newToken(u);
        mById.put(u.childId, u);
        return u;
    }

    /** A new token for the user; the old one stops working (login on another device). */
    public String newToken(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u.token;
    }

    /** The user or null. */
    public User get(long childId) {
        return mById.get(childId);
    }

    public User byTel(String tel) {
        for (User u : mById.values()) {
            if (tel != null && tel.equals(u.tel)) return u;
        }
        return null;
    }

    public List<User> all() {
        return new ArrayList<>(mById.values());
    }

    public boolean isEmpty() {
        return mById.isEmpty();
    }

    /**
     * The user whose childId and token the request sends; else {@link Json#CODE_TOKEN_INVALID}.
     */
    public User auth(Req req) {
        User u = null;
        try {
            u = get(Long.parseLong(req.get("childId", "")));
        } catch (NumberFormatException ignored) {
        }
        if (u == null || u.token == null || !u.token.equals(req.get("token"))) {
            throw Json.fail(Json.CODE_TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return u;
    }
}
