package com.garlanex.app.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request as the stand-in server sees it: method, Host header, path, params (query + form body), headers. */
public class Req {
    private final String method;
    private final String host;
    private final String path;
    private final byte[] body;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> vars = new LinkedHashMap<>();
    private final HttpExchange exchange;

    Req(HttpExchange ex) throws IOException {
        this.exchange = ex;
        this.method = ex.getRequestMethod().toUpperCase();
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null) h = ex.getRequestURI().getHost();
        if (h != null && h.indexOf(':') > 0) h = h.substring(0, h.indexOf(':'));
        this.host = h == null ? "" : h.toLowerCase();
        this.path = normalize(ex.getRequestURI().getRawPath());
        this.body = readAll(ex.getRequestBody());
        parseForm(ex.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        if (body.length > 0 && type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** "/a//b/" -> "/a/b" (decoded; trailing slash dropped). */
    static String normalize(String rawPath) {
        String p = rawPath == null ? "/" : decodePath(rawPath);
        p = p.replaceAll("/{2,}", "/");
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.isEmpty() ? "/" : p;
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            if (!params.containsKey(k)) params.put(k, v); // first value wins (uid/token may come twice)
        }
    }

    /** Form/query decoding: '+' is a space. */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Path decoding: '+' stays '+'. */
    private static String decodePath(String s) {
        return decode(s.replace("+", "%2B"));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    void putVar(String name, String value) { vars.put(name, value); }

    public String method() { return method; }
    public String host() { return host; }
    public String path() { return path; }
    /** Query or url-encoded form parameter; null when absent. */
    public String param(String name) { return params.get(name); }
    /** Param or a default when absent or empty. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }
    public Map<String, String> params() { return Collections.unmodifiableMap(params); }
    public String header(String name) { return exchange.getRequestHeaders().getFirst(name); }
    public byte[] body() { return body; }
    /** Path variable, e.g. {id} of "/app/suite/event/{id}". */
    public String var(String name) { return vars.get(name); }

    @Override
    public String toString() { return method + " " + host + path; }
}
