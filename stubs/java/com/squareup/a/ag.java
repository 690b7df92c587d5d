package com.squareup.a;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * Adapter name for OkHttp 2 OkHttpClient (hands on to com.squareup.okhttp 2.7.5; proxies come
 * from the JVM ProxySelector, i.e. http.proxyHost/http.proxyPort).
 */
public class ag {
    final OkHttpClient client = new OkHttpClient();

    /** setConnectTimeout */
    public void a(long timeout, TimeUnit unit) {
        client.setConnectTimeout(timeout, unit);
    }

    /** setReadTimeout */
    public void b(long timeout, TimeUnit unit) {
        client.setReadTimeout(timeout, unit);
    }

    /** setWriteTimeout */
    public void c(long timeout, TimeUnit unit) {
        client.setWriteTimeout(timeout, unit);
    }

    /** newCall */
    public j a(aj request) {
        return new j(client.newCall(request.request));
    }
}
