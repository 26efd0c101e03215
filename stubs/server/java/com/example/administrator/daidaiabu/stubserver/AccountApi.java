// Stub server for this project: a stand-in for the app's servers. The paths of the account: codes, register, login, password, profile, tags, the daidai robot data.
package com.example.administrator.daidaiabu.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Paths of the account: codes, register, login, password, profile, tags, the daidai robot data; content from data/account.json.
 * <p>
 * verCode sends an "SMS" code: the server keeps it ({@link State#verCodes()}) for the phone number until
 * register or password/update uses it; verCode/check only compares. Logins answer
 * LoginOrRegisterSuccessfulResultMessageBean (childId, tel, name, icon, token) with a new token;
 * login/qq, login/wechat and login/blog make the account on the first login of that platform uid.
 * user/i/info answers UserMessageBean; user/i/update saves the profile ("tag" is "a|b|", a name
 * that another user has is refused with code "ALREADY_REGIST").
 */
final class AccountApi {
    private static final String MOBILE = "^1[3-9]\\d{9}$";
    private static final String PASSWORD = "^[a-zA-Z0-9]{6,20}$";
    /** 新用户的默认头像 */
    private static final String DEFAULT_ICON = "files/User_Portrait/cannot_delete.jpg";
    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(StubServer s) {
        // 获取短信验证码: tel
        s.api("verCode", req -> {
            String tel = mobile(req);
            String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
            req.state.verCodes().put(tel, code);
            return Json.old("验证码已发送", null);
        });

        // 校验短信验证码: tel, verCode
        s.api("verCode/check", req -> {
            checkCode(req, mobile(req));
            return Json.old("验证成功", null);
        });

        // 手机号注册: tel, password, deviceId, model, registration, verCode
        s.api("register", req -> {
            String tel = mobile(req);
            Users users = req.state.users();
            synchronized (users) {
                if (users.byTel(tel) != null) return Json.oldFail(409, "该手机号已注册，请直接登录");
                checkCode(req, tel);
                String password = password(req);
                req.state.verCodes().remove(tel);
                Users.User u = newUser(req.state, tel, password, "呆友" + tel.substring(7));
                // 新手任务“注册”（type 0，任务表见 MineApi）的奖励
                for (JsonElement e : req.state.list("tasks")) {
                    JsonObject task = e.getAsJsonObject();
                    if (task.get("type").getAsInt() == 0) {
                        MineApi.addCoin(u, task.get("bonus").getAsLong(), task.get("des").getAsString(), req.state.now());
                    }
                }
                return Json.old("注册成功", loginData(req, u));
            }
        });

        // 手机号登录: tel, password, deviceId, model
        s.api("login", req -> {
            Users.User u = req.state.users().byTel(mobile(req));
            if (u == null) return Json.oldFail(404, "该手机号还没有注册");
            if (!u.password.equals(req.get("password"))) return Json.oldFail(401, "密码错误");
            req.state.users().newToken(u);
            return Json.old("登录成功", loginData(req, u));
        });

        // 第三方登录: 首次登录时建立账号
        s.api("login/qq", req -> thirdLogin(req, "qq", "qqName"));
        s.api("login/wechat", req -> thirdLogin(req, "wechat", "wechatName"));
        s.api("login/blog", req -> thirdLogin(req, "blog", "blogName"));

        // 重设密码: tel, password, verCode
        s.api("password/update", req -> {
            String tel = mobile(req);
            Users.User u = req.state.users().byTel(tel);
            if (u == null) return Json.oldFail(404, "该手机号还没有注册");
            checkCode(req, tel);
            u.password = password(req);
            req.state.verCodes().remove(tel);
            return Json.old("密码修改成功", null);
        });

        // 用户信息: childId, token
        s.api("user/i/info", req -> {
            Users.User u = req.state.users().auth(req);
            return Json.old("success", Json.obj("name", u.name, "icon", icon(req, u), "sex", u.sex,
                    "birthday", u.birthday, "constellation", u.constellation, "city", u.city, "coin", u.coin,
                    "guide", u.guide, "myGuide", u.myGuide, "createTime", u.createTime, "qq", u.qq,
                    "qqName", u.qqName, "wechat", u.wechat, "wechatName", u.wechatName, "blog", u.blog,
                    "blogName", u.blogName, "tag", u.tags));
        });

        // 修改用户信息: childId, token, icon, name, sex, birthday, constellation, city, tag
        s.api("user/i/update", req -> {
            Users.User u = req.state.users().auth(req);
            String name = ShellApi.required(req, "name");
            for (Users.User other : req.state.users().all()) {
                if (other != u && name.equals(other.name)) {
                    return Json.obj("result", false, "code", "ALREADY_REGIST", "message", "此昵称已被注册");
                }
            }
            u.name = name;
            u.icon = req.get("icon", "");
            u.sex = req.get("sex", "");
            u.birthday = req.get("birthday", "");
            u.constellation = req.get("constellation", "");
            u.city = req.get("city", "");
            List<String> tags = new ArrayList<>();
            for (String tag : req.get("tag", "").split("\\|")) {
                if (!tag.isEmpty()) tags.add(tag);
            }
            u.tags = tags;
            return Json.old("修改成功", null);
        });

        // 呆呆标签: 全部可选标签
        s.unsigned("userTag/all", req -> {
            JsonObject o = Json.old("success", null);
            o.add("map", req.state.list("userTags"));
            return o;
        });

        // 捕捉呆呆酱: 四个QQ群和攻略链接
        s.unsigned("daidai/robot", req -> {
            JsonObject data = req.state.data().getAsJsonObject("daidaiRobot").deepCopy();
            data.addProperty("link", req.abs(data.get("link").getAsString()));
            return Json.old("success", data);
        });
    }

    /** The phone number sent as "tel", or a refusal. */
    private static String mobile(Req req) {
        String tel = req.get("tel", "");
        if (!tel.matches(MOBILE)) throw Json.fail(Json.CODE_PARAM_ERROR, "手机号码不正确");
        return tel;
    }

    private static String password(Req req) {
        String password = req.get("password", "");
        if (!password.matches(PASSWORD)) throw Json.fail(Json.CODE_PARAM_ERROR, "密码应该是6-20位数字和字母组成的");
        return password;
    }

    /** The "verCode" sent must be the last code sent to the number. */
    private static void checkCode(Req req, String tel) {
        String code = req.state.verCodes().get(tel);
        if (code == null || !code.equals(req.get("verCode"))) throw Json.fail(Json.CODE_PARAM_ERROR, "验证码错误");
    }

    private static Users.User newUser(State state, String tel, String password, String name) {
        Users.User u = state.users().create(tel, password, name);
        u.icon = DEFAULT_ICON;
        u.createTime = state.now().format(MineApi.DAY);
        return u;
    }

    /** login/qq (qq, unionid, qqName), login/wechat (wechat, wechatName), login/blog (blog, blogName). */
    private static Object thirdLogin(Req req, String idKey, String nameKey) {
        String uid = ShellApi.required(req, idKey);
        String name = req.get(nameKey, "");
        Users users = req.state.users();
        synchronized (users) {
            Users.User found = null;
            for (Users.User u : users.all()) {
                if (uid.equals(third(u, idKey))) found = u;
            }
            if (found == null) {
                found = newUser(req.state, null, null, name);
                switch (idKey) {
                    case "qq":
                        found.qq = uid;
                        found.qqName = name;
                        found.unionid = req.get("unionid", "");
                        break;
                    case "wechat":
                        found.wechat = uid;
                        found.wechatName = name;
                        break;
                    default:
                        found.blog = uid;
                        found.blogName = name;
                        break;
                }
            } else {
                users.newToken(found);
            }
            return Json.old("登录成功", loginData(req, found));
        }
    }

    /** The avatar as an absolute URL ("" stays ""). */
    private static String icon(Req req, Users.User u) {
        return u.icon == null || u.icon.isEmpty() ? "" : req.abs(u.icon);
    }

    private static String third(Users.User u, String idKey) {
        return "qq".equals(idKey) ? u.qq : "wechat".equals(idKey) ? u.wechat : u.blog;
    }

    private static JsonObject loginData(Req req, Users.User u) {
        return Json.obj("childId", u.childId, "tel", u.tel == null ? "" : u.tel, "name", u.name,
                "icon", icon(req, u), "token", u.token);
    }
}
