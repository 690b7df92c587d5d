package com.garlanex.app.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's backend, in memory, on 127.0.0.1 (test scope). The app's hosts are .example names
 * reached through the JVM proxy setting this server sets; requests arrive with absolute URIs and
 * are answered by Host header + path. API routes are registered per area (CoreRoutes,
 * <Area>Routes.register); any other PUT stores an object by path, any other GET/HEAD reads one.
 */
public class StandInServer {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A route's handler; a null reply passes the request on to the next matching route. */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static class Route {
        String method;
        String host;      // null = any host
        String[] parts;   // path segments, "{name}" = variable
        Handler handler;
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final State state = new State();
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    /** print every request to stdout (StartMain) */
    public volatile boolean verbose;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Binds a free loopback port, sets the proxy properties, loads the seed data, registers the routes. */
    public static StandInServer start() {
        try {
            StandInServer s = new StandInServer();
            Seed.load(s.state);
            s.registerRoutes();
            s.http.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(s.port()));
            System.clearProperty("http.nonProxyHosts");
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** Each area adds ONE line here. */
    private void registerRoutes() {
        CoreRoutes.register(this);
        HomeRoutes.register(this);
        AccountRoutes.register(this);
        OwnRoutes.register(this);
        EditorRoutes.register(this);
    }

    public int port() { return http.getAddress().getPort(); }

    public State state() { return state; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Registers a handler. pattern: "/app/suite/event/{id}" (any host) or
     * "img.search.example/v1/images" (that host only). A trailing slash does not matter.
     */
    public StandInServer route(String method, String pattern, Handler handler) {
        Route r = new Route();
        r.method = method.toUpperCase();
        String p = pattern;
        if (!p.startsWith("/")) {
            int i = p.indexOf('/');
            r.host = (i < 0 ? p : p.substring(0, i)).toLowerCase();
            p = i < 0 ? "/" : p.substring(i);
        }
        r.parts = split(Req.normalize(p));
        r.handler = handler;
        routes.add(0, r); // later registrations win over earlier ones
        return this;
    }

    private static String[] split(String path) {
        return path.equals("/") ? new String[0] : path.substring(1).split("/");
    }

    /** The user named by the uid/token params, or null. */
    public State.User user(Req req) {
        return state.userByToken(req.param("uid"), req.param("token"));
    }

    /** The user named by the uid/token params; otherwise answers code 402 at once. */
    public State.User requireUser(Req req) {
        State.User u = user(req);
        if (u == null) throw new Reply.Halt(Reply.fail(402, "please log in again"));
        return u;
    }

    /**
     * The request sign: lowercase hex MD5 of all params sorted by key as "k1=v1&k2=v2..."
     * (as util.http.OkHttpUtil signs a request). Null when the "sign" header matches, else the reason.
     */
    public static String checkSign(Req req) {
        String sign = req.header("sign");
        if (sign == null || sign.isEmpty()) return "missing sign";
        return sign.equalsIgnoreCase(sign(req.params())) ? null : "bad sign";
    }

    public static String sign(Map<String, String> params) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (b.length() > 0) b.append('&');
            b.append(e.getKey()).append('=').append(e.getValue());
        }
        return State.md5Hex(b.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        Req req = null;
        try {
            req = new Req(ex);
            state.requests.add(req.toString());
            reply = dispatch(req);
        } catch (Reply.Halt h) {
            reply = h.reply;
        } catch (Throwable t) {
            t.printStackTrace();
            reply = Reply.fail(500, "server error: " + t);
        }
        if (verbose) System.out.println("[server] " + req + " -> " + reply.status + " "
                + (reply.type.startsWith("application/json") ? abbreviate(reply.text()) : reply.type + " " + reply.body.length + " bytes"));
        ex.getResponseHeaders().set("Content-Type", reply.type);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        boolean head = "HEAD".equals(ex.getRequestMethod().toUpperCase());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private static String xmlEsc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    private Reply dispatch(Req req) throws Exception {
        // a request that carries a sign must carry the right one
        if (req.header("sign") != null) {
            String bad = checkSign(req);
            if (bad != null) return Reply.fail(400, bad);
        }
        String[] parts = split(req.path());
        String method = "HEAD".equals(req.method()) ? "GET" : req.method();
        for (Route r : routes) {
            if (!r.method.equals(method) || r.parts.length != parts.length) continue;
            if (r.host != null && !r.host.equals(req.host())) continue;
            List<String[]> vars = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                String want = r.parts[i];
                if (want.startsWith("{") && want.endsWith("}")) vars.add(new String[]{want.substring(1, want.length() - 1), parts[i]});
                else match = want.equals(parts[i]);
            }
            if (!match) continue;
            for (String[] v : vars) req.putVar(v[0], v[1]);
            Reply reply = r.handler.handle(req);
            if (reply != null) return reply; // null: the handler passes the request on to the next route
        }
        return storage(req);
    }

    /** Object storage: PUT stores by path (outside the API prefixes), GET/HEAD read by path. */
    private Reply storage(Req req) {
        String path = req.path();
        boolean api = path.startsWith("/app/") || path.startsWith("/api/");
        if ("PUT".equals(req.method()) && !api) {
            String type = req.header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) type = null; // HttpURLConnection's default
            State.StoredObject o = state.putObject(path, req.body(), type);
            return Reply.raw(200, "text/plain", new byte[0]).header("ETag", "\"" + o.etag + "\"");
        }
        if ("GET".equals(req.method()) && path.equals("/") && req.param("prefix") != null) {
            // list objects: <ListBucketResult><Contents><Key>k</Key>...</Contents>...
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult><Prefix>")
                    .append(xmlEsc(req.param("prefix"))).append("</Prefix>");
            for (String key : new java.util.TreeSet<>(state.objects.keySet())) {
                State.StoredObject o = state.objects.get(key);
                if (o != null && key.substring(1).startsWith(req.param("prefix"))) {
                    xml.append("<Contents><Key>").append(xmlEsc(key.substring(1))).append("</Key><ETag>\"").append(o.etag)
                            .append("\"</ETag><Size>").append(o.data.length).append("</Size></Contents>");
                }
            }
            return Reply.raw(200, "application/xml", xml.append("</ListBucketResult>").toString().getBytes(StandardCharsets.UTF_8));
        }
        if (("GET".equals(req.method()) || "HEAD".equals(req.method())) && !api) {
            State.StoredObject o = state.objects.get(path);
            if (o == null && path.contains("@")) o = state.objects.get(path.substring(0, path.indexOf('@'))); // image-size suffix
            if (o != null) {
                return Reply.raw(200, o.type, o.data).header("ETag", "\"" + o.etag + "\"");
            }
            return Reply.raw(404, "text/plain", ("no object " + path).getBytes(StandardCharsets.UTF_8));
        }
        if ("DELETE".equals(req.method()) && !api) {
            return Reply.raw(state.objects.remove(path) != null ? 204 : 404, "text/plain", new byte[0]);
        }
        System.err.println("[server] no route for " + req);
        return Reply.fail(404, "no route: " + req.method() + " " + req.path());
    }
}
