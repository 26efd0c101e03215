// Stub server for this project: a stand-in for the app's servers. The paths of the rest of mine: sign-in, tasks, coins and prizes, messages, collections, bindings, complaints, invites.
package com.example.administrator.daidaiabu.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Paths of the rest of mine: sign-in, tasks, coins and prizes, messages, collections, bindings, complaints, invites; content from data/mine.json.
 * <p>
 * Data keys: "signinRewards" [coins (and experience) of the 1st..7th day in a row], "healFigures" [{link, rhesis,
 * registration}], "tasks" [{type, daily, des, subDes, picUrl, bonus, exp, total[, startTime, endTime]}], "prizes"
 * [{prizesId, name, icon, type, coin, count, start, end, summary, summaryIcon}], "systemMessages" [{title, subTitle,
 * icon, pushTime, contentType, contentId}]. Relative links are answered absolute. Every time comes from {@link State#now()}.
 * <p>
 * The state is the user's (Users.User): signins, coin and coinRecord, taskProgress and tasksDone, exchanges,
 * readMessages, unreadSystem, the bound accounts and the invite codes. task/i/specificTask is this one handler for
 * every task type, the robot page's too ({@link #doTask}); the month's sign-ins are {@link #monthSignins}.
 */
final class MineApi {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String EMPTY = "数据不存在";

    private MineApi() {
    }

    static void register(StubServer s) {
        // ------------------------------------------------------------ sign-in

        // 当前时间: client/time -> {"code":0,"result":{"currentYear":"2018","currentMonth":"3","currentDay":"18"}}
        s.unsigned("time", req -> {
            LocalDate d = req.state.now().toLocalDate();
            return Json.ok(Json.obj("currentYear", String.valueOf(d.getYear()), "currentMonth", String.valueOf(d.getMonthValue()),
                    "currentDay", String.valueOf(d.getDayOfMonth())));
        });

        // 本周签到: childId, token, start, end -> {attendDays (days in a row up to today), result [{createTime, icon}] ascending}
        s.api("attend/i/attendOfWeek", req -> {
            Users.User u = req.state.users().auth(req);
            LocalDate start = day(req, "start");
            LocalDate end = day(req, "end");
            JsonArray list = new JsonArray();
            synchronized (u) {
                for (Map.Entry<String, String> e : u.signins.subMap(start.format(DAY), true, end.format(DAY), true).entrySet()) {
                    list.add(Json.obj("createTime", e.getKey(), "icon", e.getValue()));
                }
                LocalDate today = req.state.now().toLocalDate();
                LocalDate last = u.signins.containsKey(today.format(DAY)) ? today : today.minusDays(1);
                return Json.ok(Json.obj("attendDays", inARow(u, last, start), "result", list));
            }
        });

        // 签到: childId, token, start, type (mood "0".."3") -> {coin, day, exp}; once a day
        s.api("attend/i/attend", req -> {
            Users.User u = req.state.users().auth(req);
            String mood = ShellApi.required(req, "type");
            if (!mood.matches("[0-3]")) throw Json.fail(Json.CODE_PARAM_ERROR, "心情只能是 0 到 3");
            LocalDateTime now = req.state.now();
            LocalDate today = now.toLocalDate();
            synchronized (u) {
                if (u.signins.containsKey(today.format(DAY))) throw Json.fail(306, "今天已经签到过了");
                u.signins.put(today.format(DAY), mood);
                int day = inARow(u, today, today.with(java.time.DayOfWeek.MONDAY));
                JsonArray rewards = req.state.list("signinRewards");
                int coin = rewards.get(Math.min(day, rewards.size()) - 1).getAsInt();
                addCoin(u, coin, "每日签到", now);
                u.exp += coin;
                return Json.ok(Json.obj("coin", coin, "day", day, "exp", coin));
            }
        });

        // 签到治愈图: client/attend/healFigure -> {"result":true,...,"data":{link, rhesis, registration}}, one a day
        s.unsigned("attend/healFigure", req -> {
            JsonArray figures = req.state.list("healFigures");
            JsonObject f = figures.get(req.state.now().getDayOfYear() % figures.size()).getAsJsonObject().deepCopy();
            f.addProperty("link", req.abs(f.get("link").getAsString()));
            return Json.old("success", f);
        });

        // 签到成就: childId, token, date ("2018-3") -> {"result":{"data":{name, icon, coin, attendMonth, attendHistory, replenishment, typeA..typeD}}}
        s.api("attend/i/achievementOfMonth", req -> {
            Users.User u = req.state.users().auth(req);
            String month = month(req);
            int[] moods = new int[4];
            int best = 0;
            synchronized (u) {
                for (Map.Entry<String, String> e : u.signins.entrySet()) {
                    if (!e.getKey().startsWith(month)) continue;
                    if (e.getValue().matches("[0-3]")) moods[Integer.parseInt(e.getValue())]++;
                    LocalDate d = LocalDate.parse(e.getKey(), DAY);
                    best = Math.max(best, inARow(u, d, LocalDate.parse(month + "-01", DAY)));
                }
                return Json.ok(Json.obj("data", Json.obj("name", u.name, "icon", link(req, u.icon), "coin", u.coin,
                        "attendMonth", best, "attendHistory", u.signins.size(), "replenishment", u.replenished.size(),
                        "typeA", moods[0], "typeB", moods[1], "typeC", moods[2], "typeD", moods[3])));
            }
        });

        // ------------------------------------------------------------ tasks

        // 任务列表: childId, token -> {greenHandTask:{allTasksCompleted, greenHandTaskList}, dailyTask:{dailyTaskList}}
        s.api("task/i/list", req -> {
            Users.User u = req.state.users().auth(req);
            JsonArray newbie = new JsonArray();
            JsonArray daily = new JsonArray();
            boolean allDone = true;
            for (JsonObject t : tasks(req.state, u)) {
                boolean isDaily = t.remove("daily").getAsBoolean();
                (isDaily ? daily : newbie).add(t);
                if (!isDaily) allDone &= t.get("status").getAsInt() == 1;
                t.addProperty("picUrl", req.abs(t.get("picUrl").getAsString()));
            }
            return Json.ok(Json.obj("greenHandTask", Json.obj("allTasksCompleted", allDone, "greenHandTaskList", newbie),
                    "dailyTask", Json.obj("dailyTaskList", daily)));
        });

        // 上报任务(所有类型，呆呆酱页面的也在这里): childId, token, type[, exp] -> {status, bonus, exp, progress}
        s.api("task/i/specificTask", req -> {
            Users.User u = req.state.users().auth(req);
            int type;
            try {
                type = Integer.parseInt(ShellApi.required(req, "type"));
            } catch (NumberFormatException e) {
                throw Json.fail(Json.CODE_PARAM_ERROR, "type 不是数字");
            }
            return doTask(req.state, u, type, req.get("exp"));
        });

        // 未完成的任务数: childId, token -> {"code":0,"result":2}
        s.api("task/i/unCompletedTaskCount", req -> Json.ok(unfinishedTasks(req.state, req.state.users().auth(req))));

        // ------------------------------------------------------------ coins and prizes

        // 呆币记录: childId, token, num, size -> map [{summary, createTime, changes}] newest first
        s.api("coin/i/record", req -> {
            Users.User u = req.state.users().auth(req);
            List<JsonObject> all;
            synchronized (u) {
                all = new ArrayList<>(u.coinRecord);
            }
            Collections.reverse(all);
            return map(page(req, all));
        });

        // 奖品列表: client/prize/list -> map [{prizesId, name, icon, type, coin, count, start, end}]
        s.unsigned("prize/list", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : req.state.list("prizes")) {
                JsonObject p = e.getAsJsonObject();
                out.add(Json.obj("prizesId", p.get("prizesId"), "name", p.get("name"), "icon", req.abs(p.get("icon").getAsString()),
                        "type", p.get("type"), "coin", p.get("coin"), "count", p.get("count"), "start", p.get("start"), "end", p.get("end")));
            }
            return map(out);
        });

        // 奖品说明: prizesId -> data {summary, summaryIcon}
        s.api("prize/detail", req -> {
            JsonObject p = prize(req.state, ShellApi.required(req, "prizesId"));
            return Json.old("success", Json.obj("summary", p.get("summary"), "summaryIcon", link(req, p.get("summaryIcon").getAsString())));
        });

        // 兑换奖品: childId, token, prizesId, name, tel, qq, address
        s.api("prize/i/exchange", req -> {
            Users.User u = req.state.users().auth(req);
            JsonObject p = prize(req.state, ShellApi.required(req, "prizesId"));
            String type = p.get("type").getAsString();
            List<String> needed = new ArrayList<>();
            if (type.equals("2") || type.equals("3") || type.equals("4")) Collections.addAll(needed, "name", "tel", "qq");
            if (type.equals("4")) needed.add("address");
            for (String name : needed) {
                if (req.get(name, "").isEmpty()) return Json.oldFail(Json.CODE_PARAM_ERROR, "请填写" + name);
            }
            LocalDateTime now = req.state.now();
            synchronized (p) {
                synchronized (u) {
                    String time = now.format(TIME);
                    if (time.compareTo(p.get("start").getAsString()) < 0) return Json.oldFail(1, "当前奖品未开始！");
                    if (time.compareTo(p.get("end").getAsString()) > 0) return Json.oldFail(1, "当前奖品兑换已结束！");
                    if (p.get("count").getAsLong() <= 0) return Json.oldFail(1, "当前奖品已抢完！");
                    int coin = p.get("coin").getAsInt();
                    if (u.coin < coin) return Json.oldFail(1, "呆币不足，快去做任务攒呆币吧～");
                    p.addProperty("count", p.get("count").getAsLong() - 1);
                    addCoin(u, -coin, "兑换" + p.get("name").getAsString(), now);
                    if (type.equals("1")) replenish(u, now.toLocalDate());
                    u.exchanges.add(Json.obj("jottaId", u.exchanges.size() + 1, "prizesId", p.get("prizesId"), "name", req.get("name", ""),
                            "tel", req.get("tel", ""), "qq", req.get("qq", ""), "address", req.get("address", ""),
                            "status", "0", "createTime", time));
                }
            }
            return Json.old("兑换成功", null);
        });

        // 兑换记录: childId, token, num, size -> map [{jottaId, prizesName, icon, coin, type, status, createTime}] newest first
        s.api("prize/i/exchangeList", req -> {
            Users.User u = req.state.users().auth(req);
            List<JsonObject> out = new ArrayList<>();
            synchronized (u) {
                for (JsonObject x : u.exchanges) {
                    JsonObject p = prize(req.state, x.get("prizesId").getAsString());
                    out.add(0, Json.obj("jottaId", x.get("jottaId"), "prizesName", p.get("name"), "icon", req.abs(p.get("icon").getAsString()),
                            "coin", p.get("coin"), "type", p.get("type"), "status", x.get("status"), "createTime", x.get("createTime")));
                }
            }
            return map(page(req, out));
        });

        // 兑换详情: childId, token, jottaId -> data {summary, summaryIcon, type, name, tel, qq, address}
        s.api("prize/i/exchangeDetail", req -> {
            Users.User u = req.state.users().auth(req);
            String id = ShellApi.required(req, "jottaId");
            synchronized (u) {
                for (JsonObject x : u.exchanges) {
                    if (!x.get("jottaId").getAsString().equals(id)) continue;
                    JsonObject p = prize(req.state, x.get("prizesId").getAsString());
                    return Json.old("success", Json.obj("summary", p.get("summary"), "summaryIcon", link(req, p.get("summaryIcon").getAsString()),
                            "type", p.get("type"), "name", x.get("name"), "tel", x.get("tel"), "qq", x.get("qq"), "address", x.get("address")));
                }
            }
            return Json.oldFail(404, EMPTY);
        });

        // ------------------------------------------------------------ messages

        // 系统消息: pageNo, pageSize -> {"code":0,"result":[{title, subTitle, icon, pushTime, contentType, contentId}]} newest first
        s.api("sysMsg/list", req -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : req.state.list("systemMessages")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("icon", req.abs(m.get("icon").getAsString()));
                all.add(m);
            }
            all.sort((a, b) -> b.get("pushTime").getAsString().compareTo(a.get("pushTime").getAsString()));
            JsonArray out = new JsonArray();
            for (JsonObject m : page(req, all, "pageNo", "pageSize")) out.add(m);
            return Json.ok(out);
        });

        // 回复我的、赞我的: childId, token, num, size, type (0 文章, 1 视频, 2 活动) -> map [row] newest first, status "2" unread
        s.api("discuss/i/replyMine", req -> {
            Users.User u = req.state.users().auth(req);
            List<JsonObject> rows = new ArrayList<>();
            for (State.Comment[] m : messages(req.state, u, true, ShellApi.required(req, "type"))) rows.add(row(req, u, m[0], m[1], true));
            return map(page(req, rows));
        });
        s.api("discuss/i/praiseMine", req -> {
            Users.User u = req.state.users().auth(req);
            List<JsonObject> rows = new ArrayList<>();
            for (State.Comment[] m : messages(req.state, u, false, ShellApi.required(req, "type"))) rows.add(row(req, u, m[0], m[1], false));
            return map(page(req, rows));
        });

        // 标为已读: childId, token, type -> {"code":0}
        s.api("discuss/i/replyMine/read", req -> read(req, true));
        s.api("discuss/i/praiseMine/read", req -> read(req, false));

        // 未读消息数: childId, token -> {unreadPraise:{totalPraiseCount}, unreadReply:{totalReplyCount}, unreadSystemMsg:{totalSystemMsgCount}}
        s.api("sysMsg/i/unreadCount", req -> Json.ok(unreadCounts(req.state, req.state.users().auth(req))));

        // ------------------------------------------------------------ collections

        // 推倒的图文、视频: childId, token, num, size -> map [{contentId, title, icon, author}]
        s.api("collect/i/articleList", req -> collected(req, "articleDetails", "id", req.state.users().auth(req).articleCollects));
        s.api("collect/i/videoList", req -> collected(req, "videoDetails", "id", req.state.users().auth(req).videoCollects));
        // 推倒的活动
        s.api("collect/i/activityList", req -> collected(req, "activities", "activityId", req.state.users().auth(req).activityCollects));

        // ------------------------------------------------------------ account binding

        // 绑定: childId, token, bindType TEL (tel, passwd) | QQ (qq, qqName, unionid) | WECHAT (wechat, wechatName) | SINA (blog, blogName)
        s.api("user/i/bind", req -> {
            Users.User u = req.state.users().auth(req);
            String bindType = ShellApi.required(req, "bindType");
            synchronized (req.state.users()) {
                switch (bindType) {
                    case "TEL": {
                        String tel = ShellApi.required(req, "tel");
                        if (owner(req.state, "tel", tel, u) != null) return Json.oldFail(1, "该手机号已绑定其他账号");
                        u.tel = tel;
                        u.password = ShellApi.required(req, "passwd");
                        break;
                    }
                    case "QQ":
                        u.qq = free(req, u, "qq");
                        u.qqName = req.get("qqName", "");
                        u.unionid = req.get("unionid", "");
                        break;
                    case "WECHAT":
                        u.wechat = free(req, u, "wechat");
                        u.wechatName = req.get("wechatName", "");
                        break;
                    case "SINA":
                        u.blog = free(req, u, "blog");
                        u.blogName = req.get("blogName", "");
                        break;
                    default:
                        throw Json.fail(Json.CODE_PARAM_ERROR, "bindType 只能是 TEL、QQ、WECHAT 或 SINA");
                }
            }
            return Json.old("绑定成功", null);
        });

        // 解除绑定: childId, token, type ("0" QQ, "1" 微博, "2" 微信); the last way to log in stays
        s.api("user/i/unbind", req -> {
            Users.User u = req.state.users().auth(req);
            String type = ShellApi.required(req, "type");
            synchronized (req.state.users()) {
                String[] ways = {u.tel, u.qq, u.blog, u.wechat};
                int left = 0;
                for (String w : ways) if (w != null && !w.isEmpty()) left++;
                if (!type.matches("[0-2]")) throw Json.fail(Json.CODE_PARAM_ERROR, "type 只能是 0、1 或 2");
                String bound = ways[Integer.parseInt(type) + 1];
                if (bound == null || bound.isEmpty()) return Json.oldFail(1, "还没有绑定这个账号");
                if (left == 1) return Json.oldFail(1, "至少要保留一种登录方式");
                if (type.equals("0")) u.qq = u.qqName = u.unionid = "";
                if (type.equals("1")) u.blog = u.blogName = "";
                if (type.equals("2")) u.wechat = u.wechatName = "";
            }
            return Json.old("解除绑定成功", null);
        });

        // ------------------------------------------------------------ complaint and invites

        // 吐槽: content, childId -> OLD; an empty complaint is refused
        s.api("slot", req -> {
            String content = req.get("content", "").trim();
            if (content.isEmpty()) return Json.oldFail(Json.CODE_PARAM_ERROR, "吐槽内容不能为空");
            synchronized (req.state.list("slots")) {
                req.state.list("slots").add(Json.obj("childId", req.get("childId", ""), "content", content,
                        "createTime", req.state.now().format(TIME)));
            }
            return Json.old("提交成功", null);
        });

        // 填写基友的邀请码: childId, guide, token; once, another user's code
        s.api("guide/i/submit", req -> {
            Users.User u = req.state.users().auth(req);
            String code = ShellApi.required(req, "guide").trim();
            synchronized (u) {
                if (!"0".equals(u.guide)) return Json.oldFail(1, "已经填写过邀请码了");
                Users.User leader = null;
                for (Users.User other : req.state.users().all()) {
                    if (other != u && code.equalsIgnoreCase(other.myGuide)) leader = other;
                }
                if (leader == null) return Json.oldFail(1, "邀请码不正确");
                u.guide = leader.myGuide;
            }
            return Json.old("填写成功", null);
        });

        // 引路人: childId, token -> data {icon, name, guide}
        s.api("guide/i/leader", req -> {
            Users.User u = req.state.users().auth(req);
            for (Users.User other : req.state.users().all()) {
                if (other.myGuide.equals(u.guide)) {
                    return Json.old("success", Json.obj("icon", link(req, other.icon), "name", other.name, "guide", other.myGuide));
                }
            }
            return Json.oldFail(404, "还没有引路人");
        });

        // ------------------------------------------------------------ H5 pages of settings and the tree hole (h5/mine/)
        for (String page : new String[]{"treehole.html", "about.html", "join.html", "collection/pageb.html"}) {
            s.raw("h5/" + page, req -> h5Page(req.state, page.substring(page.lastIndexOf('/') + 1)));
        }
    }

    // ---------------------------------------------------------------- shared with the robot page

    /**
     * A task report (task/i/specificTask) of any type: code 0 with {status 1, bonus, exp, progress} when it
     * completes the task (coins and experience given); 305 while a task of several steps is under way; 306 when
     * done already (today for a daily task); 307 outside its hours. Type 5 (sign-in) needs today's sign-in and
     * gives the experience sent as exp (its coins came with the sign-in).
     */
    static JsonObject doTask(State state, Users.User u, int type, String exp) {
        JsonObject def = null;
        for (JsonElement e : state.list("tasks")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) def = e.getAsJsonObject();
        }
        if (def == null) throw Json.fail(Json.CODE_PARAM_ERROR, "没有这个任务");
        LocalDateTime now = state.now();
        String key = taskKey(def, now.toLocalDate());
        synchronized (u) {
            if (type == 0 || u.tasksDone.contains(key)) throw Json.fail(306, "任务已经完成了");
            if (def.has("startTime") && status(def, now.toLocalTime()) != 0) throw Json.fail(307, "不在时间段内");
            int bonus = def.get("bonus").getAsInt();
            int points = def.get("exp").getAsInt();
            if (type == 5) {
                if (!u.signins.containsKey(now.toLocalDate().format(DAY))) throw Json.fail(Json.CODE_PARAM_ERROR, "今天还没有签到");
                bonus = 0;
                if (exp != null && exp.matches("\\d+")) points = Integer.parseInt(exp);
            }
            int progress = u.taskProgress.merge(key, 1, Integer::sum);
            int total = def.get("total").getAsInt();
            if (progress < total) throw Json.fail(305, "任务进行中：" + progress + "/" + total);
            u.tasksDone.add(key);
            if (bonus > 0) addCoin(u, bonus, def.get("des").getAsString(), now);
            u.exp += points;
            return Json.ok(Json.obj("status", 1, "bonus", bonus, "exp", points, "progress", progress));
        }
    }

    /** Tasks still to do now (status 0 in the task list): the badge of the robot page and of mine. */
    static int unfinishedTasks(State state, Users.User u) {
        int n = 0;
        for (JsonObject t : tasks(state, u)) {
            if (t.get("status").getAsInt() == 0) n++;
        }
        return n;
    }

    /** The month's sign-ins (date "2018-03" or "2018-3"): {"result":[{createTime, icon}]} ascending (attend/i/attendOfMonth). */
    static JsonObject monthSignins(Users.User u, String date) {
        String month = month(date);
        JsonArray list = new JsonArray();
        synchronized (u) {
            for (Map.Entry<String, String> e : u.signins.entrySet()) {
                if (e.getKey().startsWith(month)) list.add(Json.obj("createTime", e.getKey(), "icon", e.getValue()));
            }
        }
        return Json.obj("result", list);
    }

    /** Unread counts of the user (sysMsg/i/unreadCount): replies and praises to the user's comments, system messages. */
    static JsonObject unreadCounts(State state, Users.User u) {
        int[] unread = new int[2];
        for (int i = 0; i < 2; i++) {
            for (State.Comment[] m : messages(state, u, i == 0, null)) {
                if (!u.readMessages.contains(readKey(m, i == 0))) unread[i]++;
            }
        }
        return Json.obj("unreadPraise", Json.obj("totalPraiseCount", unread[1]),
                "unreadReply", Json.obj("totalReplyCount", unread[0]),
                "unreadSystemMsg", Json.obj("totalSystemMsgCount", u.unreadSystem));
    }

    /** Changes the user's coins and writes the change into the coin record. */
    static void addCoin(Users.User u, long changes, String summary, LocalDateTime time) {
        synchronized (u) {
            u.coin += changes;
            u.coinRecord.add(Json.obj("summary", summary, "createTime", time.format(TIME), "changes", changes));
        }
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Replies to the user's comments ({reply, my comment}) or praises of them ({praiser's stand-in, my comment}:
     * a copy of my comment whose childId is the praiser's) of the content type (null: every type), newest first.
     */
    private static List<State.Comment[]> messages(State state, Users.User u, boolean replies, String type) {
        List<State.Comment> all = state.comments();
        List<State.Comment[]> out = new ArrayList<>();
        for (State.Comment c : all) {
            if (type != null && !type.equals(c.type)) continue;
            if (replies && c.replyDiscussId != 0 && c.childId != u.childId) {
                for (State.Comment mine : all) {
                    if (mine.discussId == c.replyDiscussId && mine.childId == u.childId) out.add(0, new State.Comment[]{c, mine});
                }
            }
            if (!replies && c.childId == u.childId) {
                for (Long praiser : c.praisedBy) {
                    if (praiser == u.childId || state.users().get(praiser) == null) continue;
                    State.Comment p = new State.Comment();
                    p.childId = praiser;
                    p.discussId = c.discussId;
                    out.add(0, new State.Comment[]{p, c});
                }
            }
        }
        return out;
    }

    private static String readKey(State.Comment[] m, boolean reply) {
        return reply ? "reply/" + m[0].discussId : "praise/" + m[1].discussId + "/" + m[0].childId;
    }

    /** A row of ReplyMineCommentsOrPraiseMineDataBean: the other's comment (or praise) and the user's comment. */
    private static JsonObject row(Req req, Users.User u, State.Comment other, State.Comment mine, boolean reply) {
        JsonObject content = content(req.state, mine.type, mine.contentId);
        Users.User by = req.state.users().get(other.childId);
        State.Comment shown = reply ? other : mine;
        return Json.obj("contentId", mine.contentId, "title", content.get("title"), "coverPic", req.abs(content.get("icon").getAsString()),
                "authorId", content.has("authorId") ? content.get("authorId") : 0,
                "authorName", content.has("author") ? content.get("author") : "",
                "status", u.readMessages.contains(readKey(new State.Comment[]{other, mine}, reply)) ? "1" : "2",
                "childId", other.childId, "discussId", shown.discussId,
                "name", by != null ? by.name : other.name, "icon", link(req, by != null ? by.icon : other.icon),
                "createTime", shown.createTime, "praiseCount", String.valueOf(shown.praiseCount()),
                "isPraise", String.valueOf(shown.praisedBy.contains(u.childId)),
                "content", reply ? other.content : "赞了我", "img", String.join(",", other.imgs), "imgs", abs(req, other.imgs),
                "replyContent", mine.content, "replyImg", String.join(",", mine.imgs), "replyImgs", abs(req, mine.imgs));
    }

    /** Marks the user's replies (or praises) of the type read. */
    private static JsonObject read(Req req, boolean replies) {
        Users.User u = req.state.users().auth(req);
        for (State.Comment[] m : messages(req.state, u, replies, ShellApi.required(req, "type"))) u.readMessages.add(readKey(m, replies));
        return Json.ok();
    }

    /** The article ("0"), video ("1") or activity ("2") with the id. */
    private static JsonObject content(State state, String type, long id) {
        String key = type.equals("0") ? "articleDetails" : type.equals("1") ? "videoDetails" : "activities";
        for (JsonElement e : state.list(key)) {
            if (e.getAsJsonObject().get(type.equals("2") ? "activityId" : "id").getAsLong() == id) return e.getAsJsonObject();
        }
        throw Json.fail(404, EMPTY);
    }

    /** The collected items of a list as PushedGraphicBean rows, in the order of the list. */
    private static JsonObject collected(Req req, String key, String idKey, java.util.Set<Long> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : req.state.list(key)) {
            JsonObject c = e.getAsJsonObject();
            if (!ids.contains(c.get(idKey).getAsLong())) continue;
            out.add(Json.obj("contentId", c.get(idKey), "title", c.get("title"), "icon", req.abs(c.get("icon").getAsString()),
                    "author", c.has("author") ? c.get("author") : ""));
        }
        return map(page(req, out));
    }

    /** The link made absolute, an empty one left empty (no image). */
    private static String link(Req req, String link) {
        return link == null || link.isEmpty() ? "" : req.abs(link);
    }

    private static JsonArray abs(Req req, List<String> links) {
        JsonArray out = new JsonArray();
        for (String link : links) out.add(req.abs(link));
        return out;
    }

    /** Every task with the user's status and progress now; "daily" tells newbie and daily tasks apart. */
    private static List<JsonObject> tasks(State state, Users.User u) {
        List<JsonObject> out = new ArrayList<>();
        LocalDateTime now = state.now();
        for (JsonElement e : state.list("tasks")) {
            JsonObject def = e.getAsJsonObject();
            int type = def.get("type").getAsInt();
            String key = taskKey(def, now.toLocalDate());
            int total = def.get("total").getAsInt();
            boolean done = type == 0 || u.tasksDone.contains(key);
            int status = done ? 1 : def.has("startTime") ? status(def, now.toLocalTime()) : 0;
            int progress = done ? total : Math.min(total, u.taskProgress.getOrDefault(key, 0));
            JsonObject t = Json.obj("type", type, "bonus", def.get("bonus"), "picUrl", def.get("picUrl"), "status", status,
                    "des", def.get("des"), "subDes", def.get("subDes"), "progress", progress, "total", total,
                    "exp", def.get("exp").getAsString(), "daily", def.get("daily"));
            if (def.has("startTime")) {
                t.add("startTime", def.get("startTime"));
                t.add("endTime", def.get("endTime"));
            }
            out.add(t);
        }
        return out;
    }

    private static String taskKey(JsonObject def, LocalDate today) {
        String type = def.get("type").getAsString();
        return def.get("daily").getAsBoolean() ? today.format(DAY) + "/" + type : type;
    }

    /** 0 within the task's hours, 2 before them, 3 after them. */
    private static int status(JsonObject def, LocalTime time) {
        if (time.isBefore(LocalTime.parse(def.get("startTime").getAsString()))) return 2;
        if (time.isAfter(LocalTime.parse(def.get("endTime").getAsString()))) return 3;
        return 0;
    }

    /** Days signed in a row up to the given day (that day included when signed), not before the first day. */
    private static int inARow(Users.User u, LocalDate last, LocalDate first) {
        int n = 0;
        for (LocalDate d = last; !d.isBefore(first) && u.signins.containsKey(d.format(DAY)); d = d.minusDays(1)) n++;
        return n;
    }

    /** 补签: the latest day of this month before today that has no sign-in gets one (icon "5", the calendars' 补签 mark). */
    private static void replenish(Users.User u, LocalDate today) {
        for (LocalDate d = today.minusDays(1); d.getMonthValue() == today.getMonthValue(); d = d.minusDays(1)) {
            if (!u.signins.containsKey(d.format(DAY))) {
                u.signins.put(d.format(DAY), "5");
                u.replenished.add(d.format(DAY));
                return;
            }
        }
    }

    private static LocalDate day(Req req, String name) {
        try {
            return LocalDate.parse(ShellApi.required(req, name), DAY);
        } catch (java.time.format.DateTimeParseException e) {
            throw Json.fail(Json.CODE_PARAM_ERROR, name + " 不是 yyyy-MM-dd 的日期");
        }
    }

    private static String month(Req req) {
        return month(ShellApi.required(req, "date"));
    }

    /** "2018-3" or "2018-03" (or a day of it) as "2018-03". */
    private static String month(String date) {
        String[] parts = date.split("-");
        try {
            return String.format("%04d-%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        } catch (RuntimeException e) {
            throw Json.fail(Json.CODE_PARAM_ERROR, "date 不是 yyyy-MM 的月份");
        }
    }

    private static JsonObject prize(State state, String id) {
        for (JsonElement e : state.list("prizes")) {
            if (e.getAsJsonObject().get("prizesId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw Json.fail(404, "没有这个奖品");
    }

    /** The uid the request binds for the platform (qq, wechat, blog), when no other user holds it. */
    private static String free(Req req, Users.User u, String platform) {
        String uid = ShellApi.required(req, platform);
        if (owner(req.state, platform, uid, u) != null) throw Json.fail(1, "该账号已绑定其他呆友");
        return uid;
    }

    /** Another user than u whose tel, qq, wechat or blog is the value, or null. */
    private static Users.User owner(State state, String field, String value, Users.User u) {
        for (Users.User other : state.users().all()) {
            String v = field.equals("tel") ? other.tel : field.equals("qq") ? other.qq : field.equals("wechat") ? other.wechat : other.blog;
            if (other != u && value.equals(v)) return other;
        }
        return null;
    }

    /** Page num (from 1) of size items (parameter names num and size unless given). */
    private static List<JsonObject> page(Req req, List<JsonObject> all, String... names) {
        String numName = names.length > 0 ? names[0] : "num";
        String sizeName = names.length > 1 ? names[1] : "size";
        int num;
        int size;
        try {
            num = Integer.parseInt(req.get(numName, "1"));
            size = Integer.parseInt(req.get(sizeName, "10"));
        } catch (NumberFormatException e) {
            throw Json.fail(Json.CODE_PARAM_ERROR, numName + " 与 " + sizeName + " 要是数字");
        }
        List<JsonObject> out = new ArrayList<>();
        for (int i = Math.max(0, (num - 1) * size); i < Math.min(all.size(), num * size); i++) out.add(all.get(i));
        return out;
    }

    /** OLD + "map"; an empty list answers result false "数据不存在" (the screens show their empty state on it). */
    private static JsonObject map(List<JsonObject> rows) {
        if (rows.isEmpty()) return Json.oldFail(404, EMPTY);
        JsonArray map = new JsonArray();
        for (JsonObject r : rows) map.add(r);
        JsonObject o = Json.old("success", null);
        o.add("map", map);
        return o;
    }

    /** An H5 page of mine from h5/mine/. */
    private static Json.Reply h5Page(State state, String name) throws java.io.IOException {
        File f = new File(state.dir(), "h5/mine/" + name);
        return new Json.Reply(200, "text/html; charset=utf-8", Files.readAllBytes(f.toPath()));
    }
}
