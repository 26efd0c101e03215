// Stub server for this project: a stand-in for the app's servers. The paths of the detail pages: articles, videos, comments and replies, likes, collections, shares, OSS.
package com.example.administrator.daidaiabu.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Paths of the detail pages: articles, videos, comments and replies, likes, collections, shares, OSS; content from data/detail.json.
 * <p>
 * Data keys: "articleDetails" [{id, title, author, authorId, summary, icon, paragraphs:[..], images:[..], praise, collect}],
 * "videoDetails" [{id, title, authorId, summary, icon, usable, praise, collect}] (ids as the content hub lists them),
 * "detailComments" [{type, contentId, childId, name, icon, content, imgs:[..], replyTo, createTime, praise}] (type "0"
 * article, "1" video, "2" activity; replyTo: the 1-based place of the answered comment in this list, 0 none).
 * The comments get discussIds 1, 2, ... in that order; posted ones follow. Links relative to the server are answered
 * absolute. The H5 pages are the templates in h5/detail/ with their {{names}} filled in.
 * <p>
 * OSS: oss/i/token hands out STS credentials; the SDK's PUT must carry one of them. With AppConfig's endpoint
 * (http://localhost:port/oss, not an OSS domain) the SDK 2.9.5 PUTs to /&lt;key&gt; (neither bucket nor /oss in the
 * path); the app saves oss/&lt;bucket&gt;/&lt;key&gt;, where GET (and PUT) answer by the key.
 */
final class DetailApi {
    private DetailApi() {
    }

    static void register(StubServer s) {
        for (String kind : new String[]{"article", "video"}) {
            // 文章/视频的基础数据: childId, articleId|videoId -> data {authorId, pcount, praiseCount, dcount, discussCount, isPraise, isCollect..}
            s.api(kind.equals("article") ? "article/detail" : "video/baseData", req -> Json.old("success", baseData(req, kind)));
            // 浏览: childId, id -> 计数并记入该用户的浏览记录
            s.api(kind + "/browse", req -> {
                JsonObject c = content(req, kind);
                Users.User u = req.state.users().get(number(req.get("childId", "0")));
                if (u != null) u.browses.add(kind + "/" + c.get("id").getAsLong());
                return Json.old(count(req.state, kind, c, "browse"), null);
            });
            // 分享成功后上报: childId, id
            s.api(kind + "/share", req -> Json.old(count(req.state, kind, content(req, kind), "share"), null));
            // 收藏(推倒)与点赞(胖次): childId, token, id, type (0 做, 1 取消)
            s.api(kind + "/i/collect", req -> toggle(req, kind, "collect"));
            s.api(kind + "/i/like", req -> toggle(req, kind, "like"));
        }
        // 发表评论/回复: childId, token, contentId, replyChildId, replyDiscussId, content, img ("url|url|"), [authorId]
        s.api("article/i/discuss", req -> discuss(req, "0"));
        s.api("video/i/discuss", req -> discuss(req, "1"));
        s.api("activity/i/discuss", req -> discuss(req, "2"));
        // 评论点赞: childId, token, contentId, replyChildId, replyDiscussId (the comment praised)
        s.api("article/i/discussPraise", req -> praise(req, "0"));
        s.api("video/i/discussPraise", req -> praise(req, "1"));
        s.api("activity/i/discussPraise", req -> praise(req, "2"));
        // 评论列表: childId, contentId, rule (0 最新, 1 最热), type, num, size -> map [comment rows]
        s.unsigned("discuss/list", DetailApi::list);

        // 视频是否可用: id -> {"code":0,"result":{"usable":..}}
        s.api("video/validate", req -> Json.ok(Json.obj("usable", find(req.state, "1", ShellApi.required(req, "id")).get("usable"))));
        // 视频详情(原生模式): videoId -> data {authorId, link, icon, title, summary}
        s.unsigned("video/detail", req -> {
            JsonObject v = content(req, "video");
            return Json.old("success", Json.obj("authorId", v.get("authorId"), "title", v.get("title"), "summary", v.get("summary"),
                    "icon", req.abs(v.get("icon").getAsString()), "link", req.abs("h5/video/player.html?videoId=" + v.get("id").getAsLong())));
        });

        // 阿里云OSS的STS凭证: childId, token -> {"code":0,"result":{accessKeyId, accessKeySecret, securityToken, expiration}}
        s.api("oss/i/token", req -> {
            req.state.users().auth(req);
            String ak = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            String token = UUID.randomUUID().toString();
            req.state.ossTokens.put(ak, token);
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("GMT"));
            return Json.ok(Json.obj("accessKeyId", ak, "accessKeySecret", UUID.randomUUID().toString().replace("-", ""),
                    "securityToken", token, "expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000L))));
        });
        // OSS对象: SDK 把 PUT 发往 /<key> (endpoint 主机不是 OSS 域名时按自定义域名处理, 桶名与 /oss 都不在路径里);
        // App 存下的地址是 oss/<bucket>/<key>, GET 在那里答复. 其余路径照旧答 404.
        s.raw("", req -> req.method.equals("PUT") ? oss(req, req.path)
                : Json.Reply.json(404, Json.error(404, "no such path: " + req.fullPath)));
        s.raw("oss/", req -> oss(req, req.tail.substring(req.tail.indexOf('/') + 1)));

        // H5页面: 文章详情、视频详情、视频分享页、视频播放页(原生模式的link)
        s.raw("h5/article/", req -> page(req, "article.html", content(req, "article")));
        s.raw("h5/video/", req -> page(req, req.tail.startsWith("detail") ? "video.html"
                : req.tail.startsWith("share") ? "video-share.html" : "video-player.html", content(req, "video")));
    }

    // ---------------------------------------------------------------- contents

    /** The article or video the request names (articleId / videoId), else 404 "数据不存在". */
    private static JsonObject content(Req req, String kind) {
        return find(req.state, kind.equals("article") ? "0" : "1", ShellApi.required(req, kind + "Id"));
    }

    /** The article ("0"), video ("1") or activity ("2") with the id, else 404 "数据不存在". */
    private static JsonObject find(State state, String type, String id) {
        String key = type.equals("0") ? "articleDetails" : type.equals("1") ? "videoDetails" : "activities";
        String idKey = type.equals("2") ? "activityId" : "id";
        long n = number(id);
        for (JsonElement e : state.list(key)) {
            if (e.getAsJsonObject().get(idKey).getAsLong() == n) return e.getAsJsonObject();
        }
        throw Json.fail(404, "数据不存在");
    }

    /** ArticleDetailsDataBean / VideoDetailsDataBean data: counts and this user's like and collect state. */
    private static JsonObject baseData(Req req, String kind) {
        JsonObject c = content(req, kind);
        long id = c.get("id").getAsLong();
        Users.User u = req.state.users().get(number(req.get("childId", "0")));
        boolean praised = u != null && (kind.equals("article") ? u.articleLikes : u.videoLikes).contains(id);
        boolean collected = u != null && (kind.equals("article") ? u.articleCollects : u.videoCollects).contains(id);
        int praise = likes(req.state, kind, c);
        int discuss = commentsOf(req.state, kind.equals("article") ? "0" : "1", id).size();
        return Json.obj("authorId", c.get("authorId"), "contentId", id, "praise", praised ? 1 : 0, "collect", collected ? 1 : 0,
                "pcount", praise, "praiseCount", String.valueOf(praise), "dcount", discuss, "discussCount", String.valueOf(discuss),
                "isPraise", praised, "isCollect", collected);
    }

    /** Likes of the content: those of the data file and those of this run's users. */
    private static int likes(State state, String kind, JsonObject c) {
        return c.get("praise").getAsInt() + state.count(kind + "/" + c.get("id").getAsLong() + "/like");
    }

    private static String count(State state, String kind, JsonObject c, String what) {
        state.counts.computeIfAbsent(kind + "/" + c.get("id").getAsLong() + "/" + what, k -> new AtomicInteger()).incrementAndGet();
        return what.equals("share") ? "分享成功" : "浏览成功";
    }

    /** Collect or like (type "0") or take it back (type "1") for the logged-in user. */
    private static Object toggle(Req req, String kind, String what) {
        Users.User u = req.state.users().auth(req);
        JsonObject c = content(req, kind);
        long id = c.get("id").getAsLong();
        Set<Long> set = what.equals("like") ? (kind.equals("article") ? u.articleLikes : u.videoLikes)
                : (kind.equals("article") ? u.articleCollects : u.videoCollects);
        String type = ShellApi.required(req, "type");
        boolean changed;
        if (type.equals("0")) changed = set.add(id);
        else if (type.equals("1")) changed = set.remove(id);
        else throw Json.fail(Json.CODE_PARAM_ERROR, "type 只能是 0 或 1");
        if (changed && what.equals("like")) {
            req.state.counts.computeIfAbsent(kind + "/" + id + "/like", k -> new AtomicInteger()).addAndGet(type.equals("0") ? 1 : -1);
        }
        String done = what.equals("like") ? "点赞" : "收藏";
        return Json.old(type.equals("0") ? done + "成功" : "取消" + done + "成功", null);
    }

    // ---------------------------------------------------------------- comments

    /** Every comment, seeded from "detailComments" on the first use. */
    static List<State.Comment> comments(State state) {
        synchronized (state.comments) {
            if (!state.commentsSeeded) {
                state.commentsSeeded = true;
                for (JsonElement e : state.list("detailComments")) {
                    JsonObject o = e.getAsJsonObject();
                    State.Comment c = new State.Comment();
                    c.type = o.get("type").getAsString();
                    c.contentId = o.get("contentId").getAsLong();
                    c.childId = o.get("childId").getAsLong();
                    c.name = o.get("name").getAsString();
                    c.icon = o.get("icon").getAsString();
                    c.content = o.get("content").getAsString();
                    for (JsonElement img : o.getAsJsonArray("imgs")) c.imgs.add(img.getAsString());
                    c.replyDiscussId = o.get("replyTo").getAsInt();
                    c.createTime = o.get("createTime").getAsString();
                    c.praise = o.get("praise").getAsInt();
                    add(state, c);
                }
            }
        }
        return state.comments;
    }

    private static State.Comment add(State state, State.Comment c) {
        synchronized (state.comments) {
            c.discussId = state.comments.size() + 1;
            state.comments.add(c);
        }
        return c;
    }

    private static State.Comment comment(State state, int discussId) {
        for (State.Comment c : comments(state)) {
            if (c.discussId == discussId) return c;
        }
        return null;
    }

    private static List<State.Comment> commentsOf(State state, String type, long contentId) {
        List<State.Comment> out = new ArrayList<>();
        for (State.Comment c : comments(state)) {
            if (c.type.equals(type) && c.contentId == contentId) out.add(c);
        }
        return out;
    }

    /** discuss/list: the comments of one content, newest (rule 0) or most praised (rule 1) first, paged. */
    private static Object list(Req req) {
        String type = ShellApi.required(req, "type");
        List<State.Comment> all = commentsOf(req.state, type, number(ShellApi.required(req, "contentId")));
        Comparator<State.Comment> newest = Comparator.comparingInt((State.Comment c) -> c.discussId).reversed();
        all.sort("1".equals(req.get("rule")) ? Comparator.comparingInt((State.Comment c) -> -c.praiseCount()).thenComparing(newest) : newest);
        int num = (int) number(req.get("num", "1"));
        int size = (int) number(req.get("size", "10"));
        long viewer = number(req.get("childId", "0"));
        JsonArray map = new JsonArray();
        for (int i = Math.max(0, (num - 1) * size); i < all.size() && i < num * size; i++) map.add(row(req, all.get(i), viewer));
        if (map.size() == 0) return Json.oldFail(404, "数据不存在");
        JsonObject answer = Json.old("success", null);
        answer.add("map", map);
        return answer;
    }

    /** A CommentsDataBean map entry; the answered comment's author, text and images in the reply* keys. */
    private static JsonObject row(Req req, State.Comment c, long viewer) {
        State.Comment to = c.replyDiscussId == 0 ? null : comment(req.state, c.replyDiscussId);
        return Json.obj("contentId", c.contentId, "childId", c.childId, "discussId", c.discussId, "name", c.name,
                "icon", c.icon.isEmpty() ? "" : req.abs(c.icon), "content", c.content, "createTime", c.createTime,
                "praiseCount", String.valueOf(c.praiseCount()), "isPraise", c.praisedBy.contains(viewer),
                "img", String.join("|", c.imgs), "imgs", abs(req, c.imgs),
                "replyChildId", to == null ? 0 : to.childId, "replyDiscussId", c.replyDiscussId,
                "replyName", to == null ? "" : to.name, "replyContent", to == null ? "" : to.content,
                "replyImg", to == null ? "" : String.join("|", to.imgs), "replyImgs", to == null ? new JsonArray() : abs(req, to.imgs));
    }

    private static JsonArray abs(Req req, List<String> links) {
        JsonArray out = new JsonArray();
        for (String l : links) out.add(req.abs(l));
        return out;
    }

    /** A comment or reply by the logged-in user; answers the new comment's row. */
    private static Object discuss(Req req, String type) {
        Users.User u = req.state.users().auth(req);
        long contentId = find(req.state, type, ShellApi.required(req, "contentId")).get(type.equals("2") ? "activityId" : "id").getAsLong();
        String text = req.get("content", "").trim();
        if (text.isEmpty()) throw Json.fail(Json.CODE_PARAM_ERROR, "评论内容不能为空");
        int replyTo = (int) number(req.get("replyDiscussId", "0"));
        State.Comment to = replyTo == 0 ? null : comment(req.state, replyTo);
        if (replyTo != 0 && (to == null || to.childId != number(req.get("replyChildId", "0")))) {
            throw Json.fail(404, "回复的评论不存在");
        }
        State.Comment c = new State.Comment();
        c.type = type;
        c.contentId = contentId;
        c.childId = u.childId;
        c.name = u.name;
        c.icon = u.icon;
        c.content = text;
        for (String img : req.get("img", "").split("\\|")) {
            if (!img.isEmpty()) c.imgs.add(img);
        }
        c.replyDiscussId = replyTo;
        c.createTime = req.state.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        add(req.state, c);
        return Json.old("评论成功", row(req, c, u.childId));
    }

    /** A thumb-up of the comment replyDiscussId by the logged-in user; a second one is refused. */
    private static Object praise(Req req, String type) {
        Users.User u = req.state.users().auth(req);
        State.Comment c = comment(req.state, (int) number(ShellApi.required(req, "replyDiscussId")));
        if (c == null || !c.type.equals(type) || c.contentId != number(ShellApi.required(req, "contentId"))) {
            throw Json.fail(404, "评论不存在");
        }
        if (!c.praisedBy.add(u.childId)) return Json.oldFail(409, "不能重复赞");
        return Json.old("点赞成功", null);
    }

    // ---------------------------------------------------------------- OSS

    /** PUT stores the body under the key when it carries credentials from oss/i/token; GET answers it. */
    private static Json.Reply oss(Req req, String key) throws Exception {
        if (req.method.equals("PUT")) {
            String token = req.header("x-oss-security-token");
            String auth = req.header("Authorization");
            String ak = auth == null || !auth.startsWith("OSS ") || !auth.contains(":") ? "" : auth.substring(4, auth.indexOf(':'));
            if (token == null || !token.equals(req.state.ossTokens.get(ak))) {
                return Json.Reply.text(403, "application/xml", "<Error><Code>InvalidAccessKeyId</Code><Message>"
                        + "no such STS credentials</Message></Error>");
            }
            req.state.ossObjects.put(key, req.body);
            return new Json.Reply(200, "application/xml", new byte[0]).header("ETag", "\"" + md5(req.body) + "\"")
                    .header("x-oss-request-id", UUID.randomUUID().toString());
        }
        byte[] body = req.state.ossObjects.get(key);
        if (body == null) {
            return Json.Reply.text(404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>");
        }
        return new Json.Reply(200, "image/png", body);
    }

    private static String md5(byte[] body) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(body)) hex.append(String.format("%02X", b));
        return hex.toString();
    }

    // ---------------------------------------------------------------- H5 pages

    /** The template h5/detail/NAME with {{id}}, {{title}}, {{childId}}... of the content filled in. */
    private static Json.Reply page(Req req, String name, JsonObject c) throws Exception {
        String kind = name.startsWith("article") ? "article" : "video";
        String type = kind.equals("article") ? "0" : "1";
        long id = c.get("id").getAsLong();
        long viewer = number(req.get("childId", "0"));
        Users.User u = req.state.users().get(viewer);
        String html = new String(Files.readAllBytes(new File(req.state.dir(), "h5/detail/" + name).toPath()), StandardCharsets.UTF_8);
        StringBuilder text = new StringBuilder();
        if (c.has("paragraphs")) {
            for (JsonElement p : c.getAsJsonArray("paragraphs")) text.append("<p>").append(esc(p.getAsString())).append("</p>");
        }
        List<String> images = new ArrayList<>();
        if (c.has("images")) {
            for (JsonElement i : c.getAsJsonArray("images")) images.add(req.abs(i.getAsString()));
        }
        StringBuilder imgs = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            imgs.append("<img src=\"").append(images.get(i)).append("\" onclick='bridge.clickImageOperation(")
                    .append(q(Json.obj("imgList", images, "index", i).toString())).append(")'>");
        }
        StringBuilder hot = new StringBuilder();
        List<State.Comment> all = commentsOf(req.state, type, id);
        all.sort(Comparator.comparingInt((State.Comment x) -> -x.praiseCount()).thenComparingInt(x -> -x.discussId));
        for (State.Comment x : all.subList(0, Math.min(3, all.size()))) {
            String reply = Json.obj("authorId", c.get("authorId"), "contentId", String.valueOf(id), "replyChildId", x.childId,
                    "replyDiscussId", x.discussId, "replyName", x.name, "type", type).toString();
            String zan = Json.obj("contentId", String.valueOf(id), "replyChildId", x.childId, "replyDiscussId", x.discussId,
                    "type", type, "isZan", x.praisedBy.contains(viewer) ? 1 : 0).toString();
            hot.append("<li><b>").append(esc(x.name)).append("</b> ").append(esc(x.content))
                    .append(" <a onclick='bridge.clickThumbUpIconOperation(").append(q(zan)).append(",\"thumbUpBack\")'>赞 ")
                    .append(x.praiseCount()).append("</a> <a onclick='bridge.clickCommentsIconOperation(").append(q(reply))
                    .append(",\"commentBack\")'>回复</a></li>");
        }
        boolean liked = u != null && (kind.equals("article") ? u.articleLikes : u.videoLikes).contains(id);
        String share = Json.obj("shareInfo", Json.obj("title", c.get("title").getAsString(), "content", c.get("summary").getAsString(),
                "imageurl", req.abs(c.get("icon").getAsString()),
                "url", req.abs("h5/" + kind + (kind.equals("article") ? "/detail.html?articleId=" : "/share.html?videoId=") + id))).toString();
        String comment = Json.obj("authorId", c.get("authorId"), "contentId", String.valueOf(id), "replyChildId", 0,
                "replyDiscussId", 0, "replyName", "", "type", type).toString();
        html = html.replace("{{id}}", String.valueOf(id)).replace("{{title}}", esc(c.get("title").getAsString()))
                .replace("{{author}}", esc(c.has("author") ? c.get("author").getAsString() : ""))
                .replace("{{summary}}", esc(c.get("summary").getAsString())).replace("{{icon}}", req.abs(c.get("icon").getAsString()))
                .replace("{{text}}", text).replace("{{images}}", imgs).replace("{{hot}}", hot)
                .replace("{{liked}}", liked ? "1" : "0").replace("{{likes}}", String.valueOf(likes(req.state, kind, c)))
                .replace("{{share}}", q(share)).replace("{{comment}}", q(comment))
                .replace("{{copy}}", q(c.get("title").getAsString() + "\n" + c.get("summary").getAsString()));
        return Json.Reply.text(200, "text/html; charset=utf-8", html);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A JS string literal inside a single-quoted attribute. */
    private static String q(String s) {
        return esc(Json.GSON.toJson(s)).replace("'", "&#39;");
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw Json.fail(Json.CODE_PARAM_ERROR, "不是数字: " + text);
        }
    }
}
