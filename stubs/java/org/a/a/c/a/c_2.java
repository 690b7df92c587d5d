package org.a.a.c.a;

import org.apache.http.client.config.RequestConfig;

/**
 * Adapter name for HttpClient 4.3+ RequestConfig (hands on to httpclient 4.5.14):
 * {@code q()} = custom(); builder {@code d/c(int)} = connect / socket timeout, {@code a()} = build.
 */
public class c_2 {
    public final RequestConfig config;

    c_2(RequestConfig config) {
        this.config = config;
    }

    public static a_2 q() {
        return new a_2();
    }

    public static class a_2 {
        private final RequestConfig.Builder builder = RequestConfig.custom();

        public a_2 d(int timeout) {
            builder.setConnectTimeout(timeout);
            return this;
        }

        public a_2 c(int timeout) {
            builder.setSocketTimeout(timeout);
            return this;
        }

        public c_2 a() {
            return new c_2(builder.build());
        }
    }
}
