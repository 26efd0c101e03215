// Stub server for this project: a stand-in for the app's servers. The shell's paths: update check,
// app status, chat status, stay time.
package com.example.administrator.daidaiabu.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * version (MainActivityPresenter, CheckSettingVersionTask), easemob/i/userStatus (BaseActivity,
 * MainActivity, login/register/settings), easemob/i/easemobHistory (SplashActivity, BaseActivity and
 * the chat screens), exp/i/count (MainActivity, SetUpTheAppFragment).
 */
final class ShellApi {
    private ShellApi() {
    }

    static void register(StubServer s) {
        // 检测版本更新: GET version?type=A -> {"result":true,"code":0,"message":..,"data":{version,message,link,override}}
        s.api("version", req -> {
            JsonObject newest = newestVersion(req.state, req.get("type", ""));
            if (newest == null) return Json.oldFail(404, "暂时没有新版本");
            JsonObject data = newest.deepCopy();
            data.remove("type");
            data.addProperty("link", req.abs(newest.get("link").getAsString()));
            return Json.old("success", data);
        });

        // 保存APP前后台状态: childId, token, status
        s.api("easemob/i/userStatus", req -> {
            Users.User u = req.state.users().auth(req);
            u.appStatus = required(req, "status");
            return Json.ok();
        });

        // 保存聊天状态: childId, token, status, user, userAcept
        s.api("easemob/i/easemobHistory", req -> {
            Users.User u = req.state.users().auth(req);
            required(req, "status");
            Map<String, String> posted = new LinkedHashMap<>(req.params);
            posted.remove("token");
            u.chatStatus = posted;
            u.chatStatusTime = System.nanoTime();
            return Json.ok();
        });

        // 陪伴时长: childId, token, time (seconds), summed per user; a full minute gives 1 experience
        s.api("exp/i/count", req -> {
            Users.User u = req.state.users().auth(req);
            long seconds;
            try {
                seconds = Long.parseLong(required(req, "time"));
            } catch (NumberFormatException e) {
                throw Json.fail(Json.CODE_PARAM_ERROR, "time 不是数字");
            }
            synchronized (u) {
                // 每陪伴满一分钟得 1 点经验
                u.exp += (int) ((u.staySeconds + seconds) / 60 - u.staySeconds / 60);
                u.staySeconds += seconds;
            }
            return Json.ok();
        });
    }

    static String required(Req req, String name) {
        String v = req.get(name);
        if (v == null || v.isEmpty()) throw Json.fail(Json.CODE_PARAM_ERROR, "缺少参数 " + name);
        return v;
    }

    /** Newest entry of "versions" for the type (an entry without a type is for every type). */
    private static JsonObject newestVersion(State state, String type) {
        JsonObject best = null;
        for (JsonElement e : state.list("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (v.has("type") && !v.get("type").getAsString().equals(type)) continue;
            if (best == null || compare(v.get("version").getAsString(), best.get("version").getAsString()) > 0) {
                best = v;
            }
        }
        return best;
    }

    /** Compares dotted versions part by part (numbers as numbers). */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(p), Long.parseLong(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) return c;
        }
        return 0;
    }
}
