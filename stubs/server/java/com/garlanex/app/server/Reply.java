package com.garlanex.app.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An answer of the stand-in server: the app's JSON envelope, or raw bytes. */
public class Reply {
    final int status;
    final String type;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    /** {"code":200,"message":"success","data":<data as JSON via Gson>} */
    public static Reply ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("message", "success");
        m.put("data", data);
        return json(m);
    }

    /** {"code":code,"message":message} (HTTP status 200: the app reads the code from the body). */
    public static Reply fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return json(m);
    }

    public static Reply raw(int status, String type, byte[] body) {
        return new Reply(status, type, body == null ? new byte[0] : body);
    }

    /** Any object as JSON with HTTP 200. */
    public static Reply json(Object o) {
        return raw(200, "application/json; charset=utf-8",
                StandInServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * One page of a list the way BaseListDataModel reads it:
     * ok({"dataList":[...],"pageNumber":p,"perPage":n,"total":all}); pageNumber counts from 0.
     */
    public static Reply page(List<?> all, int pageNumber, int perPage) {
        List<Object> part = new ArrayList<>();
        if (perPage <= 0) perPage = 12;
        int from = Math.max(0, pageNumber) * perPage;
        for (int i = from; i < all.size() && i < from + perPage; i++) part.add(all.get(i));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataList", part);
        data.put("pageNumber", pageNumber);
        data.put("perPage", perPage);
        data.put("total", all.size());
        return ok(data);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public String text() { return new String(body, StandardCharsets.UTF_8); }

    /** Thrown by a handler (or StandInServer.requireUser) to answer at once with a reply. */
    public static class Halt extends RuntimeException {
        public final Reply reply;
        public Halt(Reply reply) {
            super(reply.text(), null, false, false);
            this.reply = reply;
        }
    }
}
