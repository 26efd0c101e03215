// Stub server for this project: a stand-in for the app's servers. Its state in memory.
package com.example.administrator.daidaiabu.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Everything the stub server knows: the content read from the data file (system property
 * {@code daidaiabu.stubdata}, default {@code stubs/server/data.json} under the working directory),
 * the users, and what the app posted. A new State is made by each start/reset.
 * <p>
 * The data file is one JSON object; each key holds one kind of content (e.g. "versions"); an area
 * reads its key with {@link #list}. files/ and h5/ are served from the data file's folder.
 */
public final class State {
    private final File mDataFile;
    private final JsonObject mData;
    private final Users mUsers = new Users();
    private final ImRelay mIm = new ImRelay();
    /** The last SMS code sent to each phone number (verCode), until register or password/update uses it. */
    private final Map<String, String> mVerCodes = new java.util.concurrent.ConcurrentHashMap<>();
    /** Capsules drawn so far from the space-time hole's machine (timeHole/thomas: the next content in turn). */
    public final java.util.concurrent.atomic.AtomicInteger thomasDraws = new java.util.concurrent.atomic.AtomicInteger();

    /** The server's clock for a test (setNow), else null: the machine's clock. */
    private volatile java.time.LocalDateTime mNow;

    /** Speech stand-in (RobotApi): tokens of speech/token/create, and media id -> the text synthesized. */
    public final java.util.Set<String> speechTokens = java.util.concurrent.ConcurrentHashMap.newKeySet();
    public final Map<String, String> speechMedia = new java.util.concurrent.ConcurrentHashMap<>();

    private State(File dataFile, JsonObject data) {
        mDataFile = dataFile;
        mData = data;
    }

    static State load() {
        File f = new File(System.getProperty("daidaiabu.stubdata", "stubs/server/data.json")).getAbsoluteFile();
        try {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            JsonObject data = JsonParser.parseString(text).getAsJsonObject();
            // data/*.json beside it: one file an area, their keys added to the same object (the lists of
            // a key that two areas share are joined, e.g. the banners of each mold)
            File[] parts = new File(f.getParentFile(), "data").listFiles((d, n) -> n.endsWith(".json"));
            if (parts != null) {
                java.util.Arrays.sort(parts);
                for (File part : parts) {
                    String partText = new String(Files.readAllBytes(part.toPath()), StandardCharsets.UTF_8);
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(partText).getAsJsonObject().entrySet()) {
                        JsonElement had = data.get(e.getKey());
                        if (had != null && had.isJsonArray() && e.getValue().isJsonArray()) {
                            had.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                        } else {
                            data.add(e.getKey(), e.getValue());
                        }
                    }
                }
            }
            return new State(f, data);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot read its data file " + f, e);
        }
    }

    // ---------------------------------------------------------------- content

    /** The whole data file (mutable: a test may change content before the app asks). */
    public JsonObject data() {
        return mData;
    }

    /** One kind of content, e.g. list("versions"); an empty array (kept) when the file has none. */
    public JsonArray list(String key) {
        JsonElement e = mData.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            mData.add(key, e);
        }
        return e.getAsJsonArray();
    }

    /** Folder of the data file (files/ and h5/ live there). */
    public File dir() {
        return mDataFile.getParentFile();
    }

    /**
     * Adds a version to "versions"; the newest one of the type is what "version" answers.
     * override: "0" force, "1" ask, "2" no dialog; link relative to the server (e.g. "files/app.apk").
     */
    public void putVersion(String type, String version, String override, String message, String link) {
        list("versions").add(Json.obj("type", type, "version", version, "override", override,
                "message", message, "link", link));
    }

    /** The server's "now" (sign-in days, task hours, record times): the time set by {@link #setNow}, else the machine's. */
    public java.time.LocalDateTime now() {
        java.time.LocalDateTime t = mNow;
        return t != null ? t : java.time.LocalDateTime.now();
    }

    /** Fixes the server's clock at the given time (null: the machine's clock again). */
    public void setNow(java.time.LocalDateTime time) {
        mNow = time;
    }

    // ---------------------------------------------------------------- users and what they posted

    public Users users() {
        return mUsers;
    }

    public ImRelay im() {
        return mIm;
    }

    /** Codes sent by verCode, by phone number (a test reads the code the "SMS" carried here). */
    public Map<String, String> verCodes() {
        return mVerCodes;
    }

    /** Last app status posted (easemob/i/userStatus "status"), or null. */
    public String appStatus(long childId) {
        Users.User u = mUsers.get(childId);
        return u == null ? null : u.appStatus;
    }

    /** Last chat status posted (easemob/i/easemobHistory: status, user, userAcept), or null. */
    public Map<String, String> chatStatus(long childId) {
        Users.User u = mUsers.get(childId);
        return u == null ? null : u.chatStatus;
    }

    /** Seconds of stay time posted so far (exp/i/count). */
    public long stayTime(long childId) {
        Users.User u = mUsers.get(childId);
        return u == null ? 0 : u.staySeconds;
    }

    // ---------------------------------------------------------------- detail pages (DetailApi)

    /** One comment or reply on an article (type "0"), a video ("1") or an activity ("2"). */
    public static final class Comment {
        public int discussId;
        public String type;
        public long contentId;
        public long childId;
        public String name;
        public String icon;
        public String content;
        /** Image URLs (the OSS URLs the app sent in "img", split at "|"). */
        public java.util.List<String> imgs = new java.util.ArrayList<>();
        /** discussId of the comment this one answers, 0 when it answers none. */
        public int replyDiscussId;
        public String createTime;
        /** Thumb-ups from the data file; the users of this run who gave one are in praisedBy. */
        public int praise;
        public final java.util.Set<Long> praisedBy = java.util.concurrent.ConcurrentHashMap.newKeySet();

        public int praiseCount() {
            return praise + praisedBy.size();
        }
    }

    /** Filled from "detailComments" on the first use (DetailApi.comments), then by the comment paths. */
    final java.util.List<Comment> comments = new java.util.concurrent.CopyOnWriteArrayList<>();
    boolean commentsSeeded;
    /** Counts of the detail paths, e.g. "article/1/browse", "video/2/share". */
    public final Map<String, java.util.concurrent.atomic.AtomicInteger> counts = new java.util.concurrent.ConcurrentHashMap<>();
    /** What the OSS SDK uploaded: object key -> bytes. */
    public final Map<String, byte[]> ossObjects = new java.util.concurrent.ConcurrentHashMap<>();
    /** STS credentials handed out by oss/i/token: accessKeyId -> securityToken. */
    public final Map<String, String> ossTokens = new java.util.concurrent.ConcurrentHashMap<>();

    /** Every comment of articles, videos and activities, oldest first. */
    public java.util.List<Comment> comments() {
        return DetailApi.comments(this);
    }

    /** A count of the detail paths, e.g. count("article/1/share"). */
    public int count(String key) {
        java.util.concurrent.atomic.AtomicInteger n = counts.get(key);
        return n == null ? 0 : n.get();
    }
}
