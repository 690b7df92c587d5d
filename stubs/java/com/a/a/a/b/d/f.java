package com.a.a.a.b.d;

import com.a.a.a.b.a.j;
import com.a.a.a.b.c.h;
import com.a.a.a.b.c.k;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Stand-in for the cloud object-storage upload SDK's OSSData: {@code a(bytes, mime)} sets the
 * data, {@code d()} its meta, {@code a(callback)} = uploadInBackground: PUTs the bytes to
 * http://&lt;bucket&gt;.&lt;host&gt;/&lt;key&gt; on a background thread and reports to the callback.
 */
public class f {
    private static final int CHUNK = 16 * 1024;
    private final e bucket;
    private final String objectKey;
    private final k meta = new k();
    private byte[] data;
    private String contentType;

    public f(e bucket, String objectKey) {
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    public void a(byte[] data, String contentType) {
        this.data = data;
        this.contentType = contentType;
    }

    public k d() {
        return meta;
    }

    public m a(final j callback) {
        final m handler = new m();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                upload(handler, callback);
            }
        }, "oss-upload " + objectKey);
        thread.setDaemon(true);
        thread.start();
        return handler;
    }

    void upload(m handler, j callback) {
        byte[] bytes = data == null ? new byte[0] : data;
        String path = objectKey.startsWith("/") ? objectKey.substring(1) : objectKey;
        HttpURLConnection conn = null;
        try {
            conn = bucket.open(bucket.baseUrl() + "/" + path, "PUT");
            handler.connection = conn;
            if (handler.cancelled) {
                return;
            }
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(bytes.length);
            if (contentType != null) {
                conn.setRequestProperty("Content-Type", contentType);
            }
            if (meta.cacheControl != null) {
                conn.setRequestProperty("Cache-Control", meta.cacheControl);
            }
            OutputStream out = conn.getOutputStream();
            for (int off = 0; off < bytes.length && !handler.cancelled; off += CHUNK) {
                int n = Math.min(CHUNK, bytes.length - off);
                out.write(bytes, off, n);
                callback.onProgress(objectKey, off + n, bytes.length);
            }
            out.close();
            if (handler.cancelled) {
                return;
            }
            int status = conn.getResponseCode();
            if (status / 100 == 2) {
                e.readAll(conn.getInputStream());
                callback.onSuccess(objectKey);
            } else {
                String body = e.readAll(conn.getErrorStream());
                callback.onFailure(objectKey, new h(objectKey,
                        new com.a.a.a.b.c.j(status, body, conn.getURL().getHost(), path)));
            }
        } catch (IOException ex) {
            if (!handler.cancelled) {
                callback.onFailure(objectKey, new h(objectKey, ex));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
