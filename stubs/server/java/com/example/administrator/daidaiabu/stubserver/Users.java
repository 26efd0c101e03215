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
        /** 资料（AccountApi: user/i/info, user/i/update）: constellation, city, tags; createTime "yyyy-MM-dd". */
        public String constellation = "", city = "", createTime = "";
        public List<String> tags = new ArrayList<>();

        /** Last "status" posted to easemob/i/userStatus (app in front "1" / gone "0"), null before. */
        public volatile String appStatus;
        /** Last parameters posted to easemob/i/easemobHistory without the token (status, user, userAcept). */
        public volatile Map<String, String> chatStatus;
        /** When chatStatus was posted (System.nanoTime, for ordering); RobotExtrasApi tells a live chat by it. */
        public volatile long chatStatusTime;
        /** Robot "more" items shown so far, per path and category (RobotExtrasApi: the next item in turn). */
        public final Map<String, Integer> moreShown = new ConcurrentHashMap<>();
        /** Sum of the "time" (seconds) posted to exp/i/count. */
        public long staySeconds;
        /** Ids of the articles and videos the user collected (推倒) and liked (胖次) (DetailApi: article/i/*, video/i/*). */
        public final java.util.Set<Long> articleCollects = ConcurrentHashMap.newKeySet(), articleLikes = ConcurrentHashMap.newKeySet();
        public final java.util.Set<Long> videoCollects = ConcurrentHashMap.newKeySet(), videoLikes = ConcurrentHashMap.newKeySet();
        /** Browse records, oldest first: "article/1", "video/2" (article/browse, video/browse). */
        public final List<String> browses = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** Ids of the activities the user collected (activity/i/collect) and liked (activity/i/like). */
        public final java.util.Set<Long> activityCollects = ConcurrentHashMap.newKeySet();
        public final java.util.Set<Long> activityLikes = ConcurrentHashMap.newKeySet();
        /** Third-party accounts bound to the user (user/i/bind and unbind in MineApi; the QQ/WeChat/Sina logins): uid and nickname. */
        public String qq = "", qqName = "", unionid = "", wechat = "", wechatName = "", blog = "", blogName = "";
        /** 邀请码: the one the user filled in (guide/i/submit, "0" none yet) and the user's own to hand out ("DD" + childId). */
        public String guide = "0", myGuide = "";
        /** 签到 (MineApi, attend/i/attend): date "yyyy-MM-dd" -> mood "0".."3" ("5" a 补签 day); the week, the month (MineApi.monthSignins) and achievements read it. */
        public final java.util.TreeMap<String, String> signins = new java.util.TreeMap<>();
        /** Of those, the days filled in afterwards with a 补签 prize (prize type "1"), "yyyy-MM-dd". */
        public final java.util.Set<String> replenished = new java.util.TreeSet<>();
        /** 呆币记录, oldest first: {summary, createTime, changes}; coins change only through MineApi.addCoin. */
        public final List<com.google.gson.JsonObject> coinRecord = new ArrayList<>();
        /** Task reports (MineApi.doTask answers task/i/specificTask for every type): key "type" (newbie task) or
         * "yyyy-MM-dd/type" (daily task) -> times reported; the keys whose reward was given are in tasksDone. */
        public final Map<String, Integer> taskProgress = new ConcurrentHashMap<>();
        public final java.util.Set<String> tasksDone = ConcurrentHashMap.newKeySet();
        /** 兑换记录 (prize/i/exchange), oldest first: {jottaId, prizesId, name, tel, qq, address, status, createTime}. */
        public final List<com.google.gson.JsonObject> exchanges = new ArrayList<>();
        /** Replies and praises to the user's comments that the user has read (discuss/i/replyMine/read, praiseMine/read):
         * "reply/" + the reply's discussId, "praise/" + the comment's discussId + "/" + the praiser's childId. */
        public final java.util.Set<String> readMessages = ConcurrentHashMap.newKeySet();
        /** System messages the user has not read (sysMsg/i/unreadCount); the list takes no user, so nothing in the app marks them read. */
        public int unreadSystem;

        /** Lines posted to i/chatRecord (their parameters without the token). */
        public final List<Map<String, String>> chatRecords = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** Light chats handed out so far (i/chat/randomChats gives the next one in turn). */
        public int randomChats;

        User(long childId) {
            this.childId = childId;
            this.myGuide = "DD" + childId;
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
