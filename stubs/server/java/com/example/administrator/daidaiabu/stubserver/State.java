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

    private State(File dataFile, JsonObject data) {
        mDataFile = dataFile;
        mData = data;
    }

    static State load() {
        File f = new File(System.getProperty("daidaiabu.stubdata", "stubs/server/data.json")).getAbsoluteFile();
        try {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            JsonObject data = JsonParser.parseString(text).getAsJsonObject();
            // data/*.json beside it: one file an area, their keys added to the same object
            File[] parts = new File(f.getParentFile(), "data").listFiles((d, n) -> n.endsWith(".json"));
            if (parts != null) {
                java.util.Arrays.sort(parts);
                for (File part : parts) {
                    String partText = new String(Files.readAllBytes(part.toPath()), StandardCharsets.UTF_8);
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(partText).getAsJsonObject().entrySet()) {
                        data.add(e.getKey(), e.getValue());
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

    // ---------------------------------------------------------------- users and what they posted

    public Users users() {
        return mUsers;
    }

    public ImRelay im() {
        return mIm;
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
}
