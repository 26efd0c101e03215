// Stub server for this project: a stand-in for the app's servers. The paths of search and activities: hot words, search results, the activity list and detail.
package com.example.administrator.daidaiabu.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Paths of search and activities: hot words, search results, the activity list and detail; content from data/search.json.
 * <p>
 * words (SearchFragmentPresenter, unsigned), article/search and video/search (SearchArticleBean, over the
 * "contents" of ContentApi: contentType "0" articles, "1" videos), activity/search and activity/list
 * (SearchActivityBean, ExerciseFragmentListDataBean, over "activities"), the activity detail data, browse,
 * collect, like and share, and the page h5/activity/detail.html. A search finds the word in the titles;
 * rule "0" newest first, "1" hottest (most viewed) first; num and size page it; an empty page answers result
 * false ("no match" / "no more"). The activity banners are "banners" of mold "1" (ContentApi's banner/list);
 * activity comments and their thumb-ups are DetailApi's (activity/i/discuss, activity/i/discussPraise,
 * discuss/list type "2").
 */
final class SearchApi {
    private SearchApi() {
    }

    static void register(StubServer s) {
        // 热门搜索词: GET client/words -> {"result":true,...,"map":[{"word":".."}]}
        s.unsigned("words", req -> {
            JsonArray words = new JsonArray();
            for (JsonElement w : req.state.list("hotWords")) words.add(Json.obj("word", w.getAsString()));
            return page(words, "没有热门搜索词");
        });

        // 搜索文章/视频: childId, word, rule, num, size -> map [{contentId,title,icon,author,viewCount}]
        s.api("article/search", req -> search(req, contents(req.state, "0")));
        s.api("video/search", req -> search(req, contents(req.state, "1")));

        // 搜索活动 / 活动列表: childId, word, rule, type, num, size -> map [{activityId,title,icon,praiseCount,discussCount,start,end}]
        s.api("activity/search", req -> search(req, activities(req.state)));
        s.api("activity/list", req -> search(req, activities(req.state)));

        // 活动详情数据: childId, activityId -> data {isCollect}
        s.api("activity/detail", req -> {
            long id = activity(req).get("activityId").getAsLong();
            Users.User u = req.state.users().get(number(req.get("childId", "0")));
            return Json.old("success", Json.obj("isCollect", u != null && u.activityCollects.contains(id)));
        });

        // 浏览、分享活动: activityId, childId -> counts on the activity
        s.api("activity/browse", req -> count(activity(req), "viewCount", 1, "浏览成功"));
        s.api("activity/share", req -> count(activity(req), "shareCount", 1, "分享成功"));

        // 收藏(推倒)活动: childId, token, activityId, type (0 collect, 1 cancel)
        s.api("activity/i/collect", req -> {
            Users.User u = req.state.users().auth(req);
            toggle(u.activityCollects, activity(req), ShellApi.required(req, "type"));
            return Json.old("0".equals(req.get("type")) ? "收藏成功" : "取消收藏成功", null);
        });

        // 点赞(胖次)活动: childId, token, activityId, type (0 like, 1 cancel); praiseCount follows
        s.api("activity/i/like", req -> {
            Users.User u = req.state.users().auth(req);
            JsonObject a = activity(req);
            if (toggle(u.activityLikes, a, ShellApi.required(req, "type"))) {
                count(a, "praiseCount", "0".equals(req.get("type")) ? 1 : -1, "");
            }
            return Json.old("0".equals(req.get("type")) ? "点赞成功" : "取消点赞成功", null);
        });

        // 活动详情页面: h5/activity/detail.html?activityId=&childId=
        s.raw("h5/activity/", SearchApi::detailPage);
    }

    // ---------------------------------------------------------------- search and paging

    /** The rows whose title holds the word, sorted by the rule, page num of size. */
    private static Object search(Req req, List<JsonObject> all) {
        String word = req.get("word", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : all) {
            if (o.get("title").getAsString().contains(word)) found.add(o);
        }
        // 最新: 活动按开始时间, 文章视频按 id (新的 id 大); 最热: 浏览量
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject o) -> o.has("start") ? o.get("start").getAsString()
                : String.format("%012d", o.get("contentId").getAsLong())).reversed();
        found.sort("1".equals(req.get("rule")) ? Comparator.comparingLong((JsonObject o) -> -o.get("viewCount").getAsLong())
                .thenComparing(newest) : newest);
        int num = (int) number(req.get("num", "1"));
        int size = (int) number(req.get("size", "10"));
        JsonArray map = new JsonArray();
        for (int i = Math.max(0, (num - 1) * size); i < found.size() && i < num * size; i++) {
            JsonObject row = found.get(i).deepCopy();
            row.addProperty("icon", req.abs(row.get("icon").getAsString()));
            map.add(row);
        }
        return page(map, word.isEmpty() || num > 1 ? "没有更多了" : "没有找到“" + word + "”");
    }

    /** OLD + "map"; an empty map answers result false with the message. */
    private static JsonObject page(JsonArray map, String emptyMessage) {
        if (map.size() == 0) return Json.oldFail(Json.CODE_OK, emptyMessage);
        JsonObject o = Json.old("success", null);
        o.add("map", map);
        return o;
    }

    /** Articles ("0") or videos ("1") of "contents" as SearchArticleBean rows; the author from their detail (DetailApi's data). */
    private static List<JsonObject> contents(State state, String contentType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("contents")) {
            JsonObject c = e.getAsJsonObject();
            if (!contentType.equals(c.get("contentType").getAsString())) continue;
            String author = "";
            for (JsonElement d : state.list("0".equals(contentType) ? "articleDetails" : "videoDetails")) {
                JsonObject a = d.getAsJsonObject();
                if (a.get("id").getAsLong() == c.get("contentId").getAsLong() && a.has("author")) author = a.get("author").getAsString();
            }
            out.add(Json.obj("contentId", c.get("contentId"), "title", c.get("title"), "icon", c.get("icon"),
                    "author", author, "viewCount", c.get("viewCount").getAsString()));
        }
        return out;
    }

    /** The activities as rows (counts as text), discussCount counting their comments. */
    private static List<JsonObject> activities(State state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("activities")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject row = Json.obj("activityId", a.get("activityId"), "title", a.get("title"), "icon", a.get("icon"),
                    "praiseCount", a.get("praiseCount").getAsString(), "discussCount", String.valueOf(comments(state, a).size()),
                    "start", a.get("start"), "end", a.get("end"));
            row.add("viewCount", a.get("viewCount"));
            out.add(row);
        }
        return out;
    }

    /** The comments (DetailApi's) of the activity. */
    private static List<State.Comment> comments(State state, JsonObject activity) {
        List<State.Comment> out = new ArrayList<>();
        for (State.Comment c : state.comments()) {
            if ("2".equals(c.type) && c.contentId == activity.get("activityId").getAsLong()) out.add(c);
        }
        return out;
    }

    // ---------------------------------------------------------------- one activity

    /** The activity named by the request's activityId, else 404. */
    private static JsonObject activity(Req req) {
        long id = number(ShellApi.required(req, "activityId"));
        for (JsonElement e : req.state.list("activities")) {
            if (e.getAsJsonObject().get("activityId").getAsLong() == id) return e.getAsJsonObject();
        }
        throw Json.fail(404, "活动不存在");
    }

    /** Adds (type "0") or removes (type "1") the activity's id; true when the set changed. */
    private static boolean toggle(Set<Long> set, JsonObject activity, String type) {
        long id = activity.get("activityId").getAsLong();
        if ("0".equals(type)) return set.add(id);
        if ("1".equals(type)) return set.remove(id);
        throw Json.fail(Json.CODE_PARAM_ERROR, "type 只能是 0 或 1");
    }

    private static JsonObject count(JsonObject activity, String key, int by, String message) {
        synchronized (activity) {
            activity.addProperty(key, Math.max(0, activity.get(key).getAsLong() + by));
        }
        return Json.old(message, null);
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw Json.fail(Json.CODE_PARAM_ERROR, "不是数字: " + text);
        }
    }

    // ---------------------------------------------------------------- the H5 page

    /** The template h5/search/activity.html filled with the activity and its three hottest comments. */
    private static Json.Reply detailPage(Req req) throws Exception {
        JsonObject a = activity(req);
        long id = a.get("activityId").getAsLong();
        long viewer = number(req.get("childId", "0"));
        Users.User u = req.state.users().get(viewer);
        String icon = req.abs(a.get("icon").getAsString());
        List<State.Comment> hot = comments(req.state, a);
        hot.sort(Comparator.comparingInt((State.Comment c) -> -c.praiseCount()).thenComparingInt(c -> -c.discussId));
        StringBuilder rows = new StringBuilder();
        for (State.Comment c : hot.subList(0, Math.min(3, hot.size()))) {
            String reply = Json.obj("contentId", String.valueOf(id), "replyChildId", c.childId, "replyDiscussId", c.discussId,
                    "replyName", c.name, "type", "2").toString();
            String zan = Json.obj("contentId", String.valueOf(id), "replyChildId", c.childId, "replyDiscussId", c.discussId,
                    "type", "2", "isZan", c.praisedBy.contains(viewer) ? 1 : 0).toString();
            rows.append("<li><b>").append(esc(c.name)).append("</b> ").append(esc(c.content))
                    .append(" <a onclick='bridge.clickThumbUpIconOperation(").append(q(zan)).append(",\"thumbUpBack\")'>赞 ")
                    .append(c.praiseCount()).append("</a> <a onclick='bridge.clickCommentsIconOperation(").append(q(reply))
                    .append(",\"commentBack\")'>回复</a></li>");
        }
        String share = Json.obj("shareInfo", Json.obj("title", a.get("title").getAsString(), "content", a.get("summary").getAsString(),
                "imageurl", icon, "url", req.abs("h5/activity/detail.html?activityId=" + id))).toString();
        String comment = Json.obj("contentId", String.valueOf(id), "replyChildId", 0, "replyDiscussId", 0, "replyName", "",
                "type", "2").toString();
        String html = new String(Files.readAllBytes(new File(req.state.dir(), "h5/search/activity.html").toPath()), StandardCharsets.UTF_8);
        html = html.replace("{{title}}", esc(a.get("title").getAsString())).replace("{{icon}}", icon)
                .replace("{{time}}", esc(a.get("start").getAsString() + " ~ " + a.get("end").getAsString()))
                .replace("{{summary}}", esc(a.get("summary").getAsString()))
                .replace("{{image}}", q(Json.obj("imgList", new String[]{icon}, "index", 0).toString()))
                .replace("{{liked}}", u != null && u.activityLikes.contains(id) ? "1" : "0")
                .replace("{{likes}}", a.get("praiseCount").getAsString()).replace("{{share}}", q(share))
                .replace("{{comment}}", q(comment)).replace("{{hot}}", rows);
        return Json.Reply.text(200, "text/html; charset=utf-8", html);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A JS string literal inside a single-quoted attribute. */
    private static String q(String s) {
        return esc(Json.GSON.toJson(s)).replace("'", "&#39;");
    }
}
