// Stub server for this project: a stand-in for the app's servers. The answer shapes the app's beans read.
package com.example.administrator.daidaiabu.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The two answer shapes of the API server, as the beans read them:
 * <ul>
 * <li>{@link #ok}: {"code":0,"des":"success","result":...} for the beans that test
 * {@code getCode() == 0} and read {@code getResult()} (bean.BaseBean and its like; the Retrofit calls
 * of DayDayUpService);</li>
 * <li>{@link #old}: {"result":true,"code":0,"message":"...","data":...} for the beans that test
 * {@code isResult()} and read {@code getData()} (bean.OldBaseBean and its subclasses, e.g.
 * CheckUpdateVersionInfoBean; OldBaseBean's code is a String, which Gson reads from the number).</li>
 * </ul>
 * An error is {"code":N,"des":"...","message":"..."} with no "result", so it reads as a failure in
 * both shapes (code not 0; isResult() false) without a type clash on "result".
 */
public final class Json {
    public static final int CODE_OK = 0;
    /** Wrong or missing sign segment. */
    public static final int CODE_SIGN_ERROR = 403;
    /** childId and token do not match a logged-in user (logged in elsewhere / token expired). */
    public static final int CODE_TOKEN_INVALID = 401;
    /** A required parameter is missing or not a number. */
    public static final int CODE_PARAM_ERROR = 400;

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** {"code":0,"des":"success"} */
    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", CODE_OK);
        o.addProperty("des", "success");
        return o;
    }

    /** {"code":0,"des":"success","result":result} */
    public static JsonObject ok(Object result) {
        JsonObject o = ok();
        o.add("result", tree(result));
        return o;
    }

    /** {"result":true,"code":0,"message":message,"data":data} (data left out when null) */
    public static JsonObject old(String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        o.addProperty("code", CODE_OK);
        o.addProperty("message", message);
        if (data != null) o.add("data", tree(data));
        return o;
    }

    /** {"result":false,"code":code,"des":..,"message":message}: a refused old-style call. */
    public static JsonObject oldFail(int code, String message) {
        JsonObject o = error(code, message);
        o.addProperty("result", false);
        return o;
    }

    /** {"code":code,"des":message,"message":message} */
    public static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("des", message);
        o.addProperty("message", message);
        return o;
    }

    /** Thrown by a route to answer {@link #error}; e.g. {@code throw Json.fail(400, "...")}. */
    public static ApiError fail(int code, String message) {
        return new ApiError(code, message);
    }

    public static JsonElement tree(Object o) {
        return o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o);
    }

    /** Mutable JsonObject from key, value pairs: obj("a", 1, "b", "x"). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add(String.valueOf(kv[i]), tree(kv[i + 1]));
        return o;
    }

    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A raw HTTP answer (status, type, bytes). */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, Object o) {
            String text = o == null ? "" : GSON.toJson(tree(o));
            return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(int status, String contentType, String text) {
            return new Reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        String summary() {
            if (!contentType.startsWith("application/json")) return contentType + " " + body.length + " bytes";
            String s = new String(body, StandardCharsets.UTF_8);
            return s.length() > 200 ? s.substring(0, 200) + "..." : s;
        }
    }
}
