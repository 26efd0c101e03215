// Stub server for this project: a stand-in for the app's servers. The paths of the robot extras: the "more" menu, wallpapers, pretend chat matching.
package com.example.administrator.daidaiabu.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Paths of the robot extras; content from data/robotextras.json:
 * <ul>
 * <li>i/prettyPic, i/picPackage, i/song, i/guessFigure, i/measure, i/puzzle, i/joke, i/game
 * (RobotMoreMessageDialogPresenter; childId, token[, category]): the user's next item of "robotMore"/path
 * whose category is the one asked (items without a category serve every request), in turn; its links
 * made absolute. No item: code 404;</li>
 * <li>wallpaper/i/wallpaperList (pageNo, pageSize, token, childId): a page of "wallpapers" as
 * [{"androidPicUrl"}], empty past the end;</li>
 * <li>easemob/i/userOnline (childId, token): another user logged in to the IM relay and not in a chat
 * ({user, nickname, icon}), else code 404. A chat is live from the accepter's status "0"
 * (easemob/i/easemobHistory, userAcept = the requester) until either of the two posts a later status;</li>
 * <li>files/robotextras/...: the pictures and songs; a PNG's {@code ?x-oss-process=image/info} answers its size
 * as ImageInfoBean reads it;</li>
 * <li>h5/robot/growup.html?childId=..&amp;token=..: the growth page (DaidaiGrowUpActivity) with the user's level
 * and experience.</li>
 * </ul>
 */
final class RobotExtrasApi {
    private static final String[] MORE_PATHS = {"i/prettyPic", "i/picPackage", "i/song", "i/guessFigure",
            "i/measure", "i/puzzle", "i/joke", "i/game"};

    private RobotExtrasApi() {
    }

    static void register(StubServer s) {
        // “更多”里的内容: childId, token[, category] -> 该分类的下一条
        for (String path : MORE_PATHS) {
            s.api(path, req -> Json.ok(nextItem(req, path)));
        }

        // 壁纸: pageNo, pageSize, token, childId -> [{"androidPicUrl"}]
        s.api("wallpaper/i/wallpaperList", req -> {
            req.state.users().auth(req);
            int pageNo = number(req, "pageNo");
            int pageSize = number(req, "pageSize");
            JsonArray all = req.state.list("wallpapers");
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i >= 0 && i < all.size() && i < pageNo * pageSize; i++) {
                page.add(Json.obj("androidPicUrl", req.abs(all.get(i).getAsString())));
            }
            return Json.ok(page);
        });

        // 匹配在线用户: childId, token -> {"user", "nickname", "icon"}
        s.api("easemob/i/userOnline", req -> {
            Users.User me = req.state.users().auth(req);
            Users users = req.state.users();
            List<Users.User> online = new ArrayList<>();
            for (String name : req.state.im().online()) {
                Users.User u;
                try {
                    u = users.get(Long.parseLong(name));
                } catch (NumberFormatException e) {
                    continue;
                }
                if (u != null && u != me && !inChat(users, u)) online.add(u);
            }
            if (online.isEmpty()) throw Json.fail(404, "暂时没有可以聊天的小伙伴");
            online.sort((a, b) -> Long.compare(a.childId, b.childId));
            Users.User other = online.get(0);
            return Json.ok(Json.obj("user", String.valueOf(other.childId), "nickname", other.name,
                    "icon", other.icon.isEmpty() ? "" : req.abs(other.icon)));
        });

        // 图片、歌曲；图片加 ?x-oss-process=image/info 时回答宽高
        s.raw("files/robotextras/", req -> {
            File root = new File(req.state.dir(), "files/robotextras");
            File f = new File(root, req.tail).getCanonicalFile();
            if (!f.getPath().startsWith(root.getCanonicalPath() + File.separator) || !f.isFile()) {
                return Json.Reply.text(404, "text/plain; charset=utf-8", "not found: " + req.tail);
            }
            if ("image/info".equals(req.get("x-oss-process"))) {
                int[] size = pngSize(f);
                if (size == null) return Json.Reply.json(400, Json.error(400, "not a PNG: " + req.tail));
                return Json.obj("ImageHeight", Json.obj("value", String.valueOf(size[1])),
                        "ImageWidth", Json.obj("value", String.valueOf(size[0])));
            }
            String type = f.getName().endsWith(".wav") ? "audio/wav" : "image/png";
            return new Json.Reply(200, type, Files.readAllBytes(f.toPath()));
        });

        // 呆呆酱成长页面
        s.raw("h5/robot/growup.html", req -> {
            Users.User u = req.state.users().auth(req);
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>呆呆酱成长</title></head>"
                    + "<body style=\"font-family:sans-serif;text-align:center;padding:24px\">"
                    + "<h2>" + escape(u.name) + " 的呆呆酱</h2><p id=\"level\">LV." + u.level + "</p>"
                    + "<p id=\"exp\">经验 " + u.exp + "</p><p>完成任务、和呆呆酱聊天就能升级哦~</p></body></html>";
            return Json.Reply.text(200, "text/html; charset=utf-8", html);
        });
    }

    /** The user's next item of "robotMore"/path in the asked category, links absolute, category left out. */
    private static JsonObject nextItem(Req req, String path) {
        Users.User u = req.state.users().auth(req);
        String category = req.get("category");
        JsonObject more = req.state.data().getAsJsonObject("robotMore");
        List<JsonObject> items = new ArrayList<>();
        if (more != null && more.has(path)) {
            for (JsonElement e : more.getAsJsonArray(path)) {
                JsonObject item = e.getAsJsonObject();
                if (!item.has("category") || item.get("category").getAsString().equals(category)) items.add(item);
            }
        }
        if (items.isEmpty()) throw Json.fail(404, "这个分类还没有内容");
        int n = u.moreShown.merge(path + "/" + category, 1, Integer::sum) - 1;
        JsonObject out = items.get(n % items.size()).deepCopy();
        out.remove("category");
        for (Map.Entry<String, JsonElement> e : out.entrySet()) {
            if (e.getKey().endsWith("Url") && !e.getValue().getAsString().isEmpty()) {
                e.setValue(Json.tree(req.abs(e.getValue().getAsString())));
            }
        }
        return out;
    }

    /** Whether the user is in a live chat, as the accepter or as the requester. */
    private static boolean inChat(Users users, Users.User u) {
        for (Users.User accepter : users.all()) {
            Map<String, String> status = accepter.chatStatus;
            if (status == null || !"0".equals(status.get("status"))) continue;
            Users.User requester = null;
            try {
                requester = users.get(Long.parseLong(status.get("userAcept")));
            } catch (NumberFormatException ignored) {
            }
            boolean live = requester == null || requester.chatStatusTime < accepter.chatStatusTime;
            if (live && (accepter == u || requester == u)) return true;
        }
        return false;
    }

    private static int number(Req req, String name) {
        try {
            return Integer.parseInt(ShellApi.required(req, name));
        } catch (NumberFormatException e) {
            throw Json.fail(Json.CODE_PARAM_ERROR, name + " 不是数字");
        }
    }

    /** Width and height from a PNG's IHDR chunk, or null. */
    private static int[] pngSize(File f) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            byte[] head = new byte[16];
            in.readFully(head);
            if ((head[0] & 0xff) != 0x89 || head[1] != 'P' || head[12] != 'I' || head[13] != 'H') return null;
            return new int[]{in.readInt(), in.readInt()};
        } catch (java.io.EOFException e) {
            return null;
        }
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
