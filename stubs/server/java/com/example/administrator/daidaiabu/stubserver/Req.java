// Stub server for this project: a stand-in for the app's servers. One parsed request.
package com.example.administrator.daidaiabu.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request as the routes and the tests see it: parameters from the query string and from an
 * x-www-form-urlencoded body (UTF-8), a JSON body in {@link #json}, the raw body in {@link #body}.
 */
public final class Req {
    public final String method;
    /** Path without the leading slash, e.g. "client/&lt;sign&gt;/version" or "im/poll". */
    public final String fullPath;
    /** Path the route was registered under: for API paths the part after client/ and the sign, e.g. "version". */
    public String path;
    /** Sign segment of an API path (null for other paths). */
    public String sign;
    /** Rest of the path after a registered prefix (raw routes, "x/*" API paths). */
    public String tail = "";
    /** Parameters, query first then form body; a repeated name keeps its last value here. */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Every parameter (name, value) in order, repeats included. */
    public final List<String[]> pairs = new ArrayList<>();
    public final String contentType;
    public final byte[] body;
    /** Parsed body when it is JSON, else null. */
    public final JsonElement json;
    public final String host;
    /** Request headers (e.g. the OSS SDK's Authorization and x-oss-security-token). */
    private final com.sun.net.httpserver.Headers mHeaders;
    public final long time = System.currentTimeMillis();
    /** State of the server that took the request. */
    public State state;
    /** HTTP status answered (set after the route ran). */
    public int status;

    private Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        String p = ex.getRequestURI().getPath();
        fullPath = p.startsWith("/") ? p.substring(1) : p;
        path = fullPath;
        mHeaders = ex.getRequestHeaders();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : h;
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        contentType = ct == null ? "" : ct.toLowerCase();
        body = readAll(ex.getRequestBody());
        addForm(ex.getRequestURI().getRawQuery());
        JsonElement parsed = null;
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            addForm(new String(body, StandardCharsets.UTF_8));
        } else if (contentType.contains("json") && body.length > 0) {
            parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }
        json = parsed;
    }

    static Req parse(HttpExchange ex) throws IOException {
        return new Req(ex);
    }

    /** First value of the header, or null. */
    public String header(String name) {
        return mHeaders.getFirst(name);
    }

    /** Parameter value or null. */
    public String get(String name) {
        return params.get(name);
    }

    /** Parameter value or the default when missing or empty. */
    public String get(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** All parameter values in order (what the callers sign). */
    public List<String> values() {
        List<String> out = new ArrayList<>();
        for (String[] kv : pairs) out.add(kv[1]);
        return out;
    }

    /** Values of the named parameters, for routes whose callers sign only some of them. */
    public List<String> values(String... names) {
        List<String> out = new ArrayList<>();
        for (String n : names) {
            if (params.containsKey(n)) out.add(params.get(n));
        }
        return out;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** Absolute URL on this server for a relative link such as "files/x.apk"; absolute links stay. */
    public String abs(String link) {
        if (link == null || link.startsWith("http://") || link.startsWith("https://")) return link;
        return "http://" + host + "/" + (link.startsWith("/") ? link.substring(1) : link);
    }

    @Override
    public String toString() {
        String b = json != null ? " json=" + json : "";
        if (b.length() > 300) b = b.substring(0, 300) + "...";
        return method + " /" + fullPath + " " + params + b;
    }

    private void addForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = decode(eq < 0 ? part : part.substring(0, eq));
            String v = eq < 0 ? "" : decode(part.substring(eq + 1));
            pairs.add(new String[]{k, v});
            params.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
