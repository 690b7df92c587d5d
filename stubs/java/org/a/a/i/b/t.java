package org.a.a.i.b;

import org.apache.http.client.CookieStore;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * Adapter name for HttpClient 4.3+ HttpClientBuilder: {@code a()} = create,
 * {@code h()} = useSystemProperties (so the JVM proxy setting applies), {@code a(CookieStore)} =
 * setDefaultCookieStore, {@code i()} = build. The built client speaks plain http only: the
 * platform's old org.apache.http.conn.ssl classes (in android.jar, Robolectric's android-all)
 * lack what httpclient 4.5's TLS socket factory needs, so it is left out.
 */
public class t {
    private final HttpClientBuilder builder;

    private t(HttpClientBuilder builder) {
        this.builder = builder;
    }

    public static t a() {
        return new t(HttpClientBuilder.create());
    }

    public t h() {
        builder.useSystemProperties();
        return this;
    }

    public t a(CookieStore cookieStore) {
        builder.setDefaultCookieStore(cookieStore);
        return this;
    }

    public h i() {
        builder.setConnectionManager(new PoolingHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build()));
        return new h(builder.build());
    }
}
