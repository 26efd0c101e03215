// Stub server for this project: a stand-in for the app's servers (API server, chat robot, speech, OSS, IM relay,
// H5 and file hosts), listening on loopback only. Written for this project from the app's callers.
package com.example.administrator.daidaiabu.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Core of the stub server: binding, routing, sign check, request log.
 * <p>
 * API paths are reached as {@code /client/{sign}/{path}}; {@link #api} registers one ({@link #unsigned}
 * one reached as {@code /client/{path}}: a path is signed when its segment after client/ is 32 hex
 * digits, or the placeholder "sign" that AbsHttp leaves when it has no parameters). Other services
 * (im/, files/, h5/, later robot/, speech/, oss) register a path prefix with {@link #raw}. Each area
 * class has a {@code register(StubServer)} method; {@link #start} calls them all.
 * <p>
 * Tests: {@code StubServer.start(0)}, then set the system property {@code daidaiabu.server} to
 * {@link #baseUrl()}; read {@link #state()} and {@link #requests()}; {@link #stop()} at the end.
 */
public final class StubServer {

    /** A handler: returns a {@link Json.Reply}, or any other object that is answered as JSON (200). */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** The values a caller signs, when they are not simply all the request's parameter values. */
    public interface Signed {
        List<String> values(Req req);
    }

    private static final int MAX_LOG = 500;
    private static StubServer sCurrent;

    private final HttpServer mHttp;
    private final ExecutorService mPool;
    private final Map<String, Route> mApi = new ConcurrentHashMap<>();
    private final Map<String, Signed> mSigned = new ConcurrentHashMap<>();
    private final Map<String, Route> mUnsigned = new ConcurrentHashMap<>();
    private final Map<String, Route> mRaw = new ConcurrentHashMap<>();
    private final LinkedList<Req> mLog = new LinkedList<>();
    private volatile State mState;

    private StubServer(int port) throws IOException {
        mState = State.load();
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        mPool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        mHttp.setExecutor(mPool);
        mHttp.createContext("/", this::serve);
        // 各区域的路径
        ShellApi.register(this);
        ImRelay.register(this);
        StaticFiles.register(this);
        RobotApi.register(this);
        RobotExtrasApi.register(this);
        ContentApi.register(this);
        DetailApi.register(this);
        SearchApi.register(this);
        AccountApi.register(this);
        MineApi.register(this);
    }

    // ---------------------------------------------------------------- lifecycle

    /** Starts the server on 127.0.0.1:port (0 = any free port); stops a running one first. */
    public static synchronized StubServer start(int port) {
        stop();
        try {
            sCurrent = new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot bind port " + port, e);
        }
        sCurrent.mHttp.start();
        System.out.println("[stub] listening on " + sCurrent.url());
        return sCurrent;
    }

    public static synchronized void stop() {
        if (sCurrent != null) {
            sCurrent.mHttp.stop(0);
            sCurrent.mPool.shutdownNow();
            sCurrent = null;
        }
    }

    public static synchronized StubServer current() {
        if (sCurrent == null) throw new IllegalStateException("stub server not started");
        return sCurrent;
    }

    /** State of the running server (users, statuses, content...). */
    public static State state() {
        return current().mState;
    }

    /** Reloads the state from the data file and clears the request log. */
    public static void reset() {
        StubServer s = current();
        s.mState = State.load();
        synchronized (s.mLog) {
            s.mLog.clear();
        }
    }

    /** The last requests (oldest first), any path. */
    public static List<Req> requests() {
        StubServer s = current();
        synchronized (s.mLog) {
            return new ArrayList<>(s.mLog);
        }
    }

    /** The last requests for one path (API path after client/ and the sign, e.g. "version"; or e.g. "im/send"). */
    public static List<Req> requests(String path) {
        List<Req> out = new ArrayList<>();
        for (Req r : requests()) {
            if (r.path.equals(path)) out.add(r);
        }
        return out;
    }

    /** e.g. http://127.0.0.1:18080/ : the value for the system property daidaiabu.server. */
    public static String baseUrl() {
        return current().url();
    }

    public int port() {
        return mHttp.getAddress().getPort();
    }

    private String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        // 守护线程之外保持进程运行
        Object lock = new Object();
        synchronized (lock) {
            try {
                lock.wait();
            } catch (InterruptedException ignored) {
            }
        }
    }

    // ---------------------------------------------------------------- routing

    /** API path reached as /client/{sign}/path; the sign covers all parameter values. */
    public void api(String path, Route route) {
        mApi.put(path, route);
    }

    /** API path whose callers sign another set of values than the request's parameter values. */
    public void api(String path, Signed signed, Route route) {
        mApi.put(path, route);
        mSigned.put(path, signed);
    }

    /** API path reached as /client/path, with no sign segment (e.g. "category/list", "tag/list/*"). */
    public void unsigned(String path, Route route) {
        mUnsigned.put(path, route);
    }

    /** Any other path under a prefix, e.g. "im/" or "files/" (longest prefix wins). */
    public void raw(String prefix, Route route) {
        mRaw.put(prefix, route);
    }

    private void serve(HttpExchange ex) throws IOException {
        Json.Reply reply;
        Req req = null;
        try {
            req = Req.parse(ex);
            req.state = mState;
            reply = dispatch(req);
        } catch (Json.ApiError e) {
            reply = Json.Reply.json(200, Json.error(e.code, e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Json.Reply.json(500, Json.error(500, String.valueOf(e)));
        }
        if (req != null) {
            req.status = reply.status;
            synchronized (mLog) {
                mLog.add(req);
                if (mLog.size() > MAX_LOG) mLog.removeFirst();
            }
            System.out.println("[stub] " + req + " -> " + reply.status + " " + reply.summary());
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        byte[] body = "HEAD".equals(ex.getRequestMethod()) ? new byte[0] : reply.body;
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Json.Reply dispatch(Req req) throws Exception {
        String p = req.fullPath;
        if (p.startsWith("client/")) {
            int slash = p.indexOf('/', 7);
            String first = slash < 0 ? "" : p.substring(7, slash);
            if (!first.matches("[0-9a-fA-F]{32}|sign")) {
                req.path = p.substring(7);
                String key = key(mUnsigned, req);
                return key == null ? notFound(req) : answer(mUnsigned.get(key).handle(req));
            }
            req.sign = first;
            req.path = p.substring(slash + 1);
            String key = key(mApi, req);
            if (key == null) return notFound(req);
            Signed signed = mSigned.get(key);
            if (!Sign.matches(req.sign, signed == null ? req.values() : signed.values(req))) {
                throw Json.fail(Json.CODE_SIGN_ERROR, "签名错误");
            }
            return answer(mApi.get(key).handle(req));
        }
        String best = null;
        for (String prefix : mRaw.keySet()) {
            if (p.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
        }
        if (best == null) return notFound(req);
        req.path = p;
        req.tail = p.substring(best.length());
        return answer(mRaw.get(best).handle(req));
    }

    /** Exact API path, else a registered "prefix/*" path (the rest goes to req.tail). */
    private static String key(Map<String, Route> routes, Req req) {
        if (routes.containsKey(req.path)) return req.path;
        String best = null;
        for (String key : routes.keySet()) {
            if (key.endsWith("/*") && req.path.startsWith(key.substring(0, key.length() - 1))
                    && (best == null || key.length() > best.length())) best = key;
        }
        if (best != null) req.tail = req.path.substring(best.length() - 1);
        return best;
    }

    private static Json.Reply answer(Object result) {
        if (result instanceof Json.Reply) return (Json.Reply) result;
        return Json.Reply.json(200, result);
    }

    private static Json.Reply notFound(Req req) {
        return Json.Reply.json(404, Json.error(404, "no such path: " + req.fullPath));
    }
}
