// Stub server for this project: a stand-in for the app's servers. The paths of the robot page: chat records, chat-robot and speech stand-ins, light chat, tasks, level, unread counts, month sign-in.
package com.example.administrator.daidaiabu.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Paths of the robot page; content from data/robot.json:
 * <ul>
 * <li>i/chatRecord/key/0 (RobotFragmentPresenter, TextChatFragmentPresenter): "robotKey" {key, appId, appKey},
 * the chat robot's key and the speech app's id and key;</li>
 * <li>i/chatRecord: a chat line the app keeps on the server (User.chatRecords);</li>
 * <li>i/chat/randomChats: the next of "randomChats" for the user, in turn;</li>
 * <li>exp/i/level: the user's level and experience; "levels" [experience of level 1, 2, ...] raises the level;</li>
 * <li>attend/i/attendOfMonth: the month's sign-ins ({@link MineApi#monthSignins}); task/i/specificTask,
 * task/i/unCompletedTaskCount and sysMsg/i/unreadCount of the robot page are MineApi's;</li>
 * <li>robot/openapi/api: the chat-robot stand-in (key, info, userid): the reply of the first "robotReplies"
 * entry whose "ask" the question holds, else "robotDefaultReply" with {q} = the question; code 100000;
 * a wrong key answers 40001, an empty question 40002;</li>
 * <li>speech/token/create, speech/tts/synthesizer, speech/media/get: the speech stand-in; a token for the
 * app id and key of "robotKey", a media id for a text, and a short WAV tone for the media id.</li>
 * </ul>
 */
final class RobotApi {
    static final int ROBOT_OK = 100000;
    static final int ROBOT_KEY_ERROR = 40001;
    static final int ROBOT_EMPTY_INFO = 40002;

    private RobotApi() {
    }

    static void register(StubServer s) {
        // 聊天机器人的 key 和语音合成的 appId/appKey: childId, token
        s.api("i/chatRecord/key/0", req -> {
            req.state.users().auth(req);
            return Json.ok(req.state.data().getAsJsonObject("robotKey"));
        });

        // 保存一条聊天记录: chatType, groupId, msgContent, msgFrom, msgQuestion, msgTo, msgUrl, uid, childId, token
        s.api("i/chatRecord", req -> {
            Users.User u = req.state.users().auth(req);
            ShellApi.required(req, "msgContent");
            Map<String, String> line = new LinkedHashMap<>(req.params);
            line.remove("token");
            u.chatRecords.add(line);
            return Json.ok();
        });

        // 轻聊: childId, token -> {"content": ...}, the user's next one in turn
        s.api("i/chat/randomChats", req -> {
            Users.User u = req.state.users().auth(req);
            JsonArray chats = req.state.list("randomChats");
            if (chats.size() == 0) throw Json.fail(404, "没有轻聊内容");
            int n;
            synchronized (u) {
                n = u.randomChats++;
            }
            return Json.ok(Json.obj("content", chats.get(n % chats.size()).getAsString()));
        });

        // 等级: childId, token -> {"level", "exp"}; the level rises with the experience ("levels")
        s.api("exp/i/level", req -> {
            Users.User u = req.state.users().auth(req);
            synchronized (u) {
                u.level = Math.max(u.level, level(req.state, u.exp));
                return Json.ok(Json.obj("level", u.level, "exp", u.exp));
            }
        });

        // 本月签到: childId, token, date (yyyy-MM) -> {"result":[{createTime, icon}]} (the sign-ins MineApi keeps)
        s.api("attend/i/attendOfMonth", req -> Json.ok(MineApi.monthSignins(req.state.users().auth(req), ShellApi.required(req, "date"))));

        // 聊天机器人: key, info, userid in the query string
        s.raw("robot/", req -> {
            if (!"openapi/api".equals(req.tail)) return Json.Reply.json(404, Json.error(404, "no such path: " + req.fullPath));
            JsonObject robotKey = req.state.data().getAsJsonObject("robotKey");
            if (!robotKey.get("key").getAsString().equals(req.get("key"))) {
                return Json.obj("code", ROBOT_KEY_ERROR, "text", "亲爱的，key不对哦。");
            }
            String info = req.get("info", "").trim();
            if (info.isEmpty()) return Json.obj("code", ROBOT_EMPTY_INFO, "text", "请问你想和我聊什么？");
            return Json.obj("code", ROBOT_OK, "text", reply(req.state, info));
        });

        // 语音合成: token/create?app_id&app_key, tts/synthesizer?access_token (JSON text), media/get?access_token&media_id
        s.raw("speech/", req -> {
            State st = req.state;
            switch (req.tail) {
                case "token/create": {
                    JsonObject robotKey = st.data().getAsJsonObject("robotKey");
                    if (!robotKey.get("appId").getAsString().equals(req.get("app_id"))
                            || !robotKey.get("appKey").getAsString().equals(req.get("app_key"))) {
                        return Json.Reply.json(401, Json.obj("error", "invalid app_id or app_key"));
                    }
                    String token = UUID.randomUUID().toString().replace("-", "");
                    st.speechTokens.add(token);
                    return Json.obj("access_token", token, "expires_in", 7200);
                }
                case "tts/synthesizer": {
                    if (!st.speechTokens.contains(req.get("access_token", ""))) {
                        return Json.Reply.json(401, Json.obj("error", "invalid access_token"));
                    }
                    JsonElement text = req.json != null && req.json.isJsonObject() ? req.json.getAsJsonObject().get("text") : null;
                    if (text == null || text.getAsString().isEmpty()) return Json.Reply.json(400, Json.obj("error", "no text"));
                    String mediaId;
                    synchronized (st.speechMedia) {
                        mediaId = "m" + (st.speechMedia.size() + 1);
                        st.speechMedia.put(mediaId, text.getAsString());
                    }
                    return Json.obj("media_id", mediaId);
                }
                case "media/get": {
                    String text = st.speechMedia.get(req.get("media_id", ""));
                    if (!st.speechTokens.contains(req.get("access_token", "")) || text == null) {
                        return Json.Reply.json(404, Json.obj("error", "no such media"));
                    }
                    return new Json.Reply(200, "audio/wav", wav(text.length()));
                }
                default:
                    return Json.Reply.json(404, Json.error(404, "no such path: " + req.fullPath));
            }
        });
    }

    /** The chat robot's answer to a question. */
    static String reply(State state, String question) {
        for (JsonElement e : state.list("robotReplies")) {
            JsonObject r = e.getAsJsonObject();
            if (question.contains(r.get("ask").getAsString())) return r.get("reply").getAsString();
        }
        return state.data().get("robotDefaultReply").getAsString().replace("{q}", question);
    }

    /** The level of an experience: "levels" holds the experience that levels 1, 2, 3... need. */
    static int level(State state, int exp) {
        int level = 0;
        for (JsonElement e : state.list("levels")) {
            if (exp >= e.getAsInt()) level++;
        }
        return Math.max(1, level);
    }

    /** A mono 8 kHz 16-bit WAV tone, 0.2 s plus 0.05 s a character (at most 2 s). */
    static byte[] wav(int chars) {
        int rate = 8000;
        int samples = rate * Math.min(2000, 200 + 50 * chars) / 1000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes(StandardCharsets.US_ASCII), 0, 4);
        le(out, 36 + samples * 2, 4);
        out.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII), 0, 8);
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, rate, 4);
        le(out, rate * 2, 4);
        le(out, 2, 2);
        le(out, 16, 2);
        out.write("data".getBytes(StandardCharsets.US_ASCII), 0, 4);
        le(out, samples * 2, 4);
        for (int i = 0; i < samples; i++) {
            le(out, (int) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)), 2);
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >> (8 * i)) & 0xff);
    }
}
