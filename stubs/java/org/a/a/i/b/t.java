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
 * setDefaultCookieStore, {@code i()} = build. The built client speaks http, and https through
 * the TLS factory below.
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
        // A connection manager is set here, so HttpClientBuilder does not build its own, and
        // system properties such as http.maxConnections and the https.* TLS settings are not
        // applied; useSystemProperties still routes through the JVM's proxy settings.
        builder.setConnectionManager(new PoolingHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory())
                        .register("https", new Tls()).build()));
        return new h(builder.build());
    }

    /** TLS over the platform's default SSLSocketFactory (httpclient's own one needs classes android-all shadows). */
    static class Tls implements org.apache.http.conn.socket.LayeredConnectionSocketFactory {
        public java.net.Socket createSocket(org.apache.http.protocol.HttpContext context) {
            return new java.net.Socket();
        }

        public java.net.Socket connectSocket(int timeout, java.net.Socket sock, org.apache.http.HttpHost host,
                java.net.InetSocketAddress remote, java.net.InetSocketAddress local,
                org.apache.http.protocol.HttpContext context) throws java.io.IOException {
            java.net.Socket s = sock != null ? sock : createSocket(context);
            if (local != null) s.bind(local);
            s.connect(remote, timeout);
            return createLayeredSocket(s, host.getHostName(), remote.getPort(), context);
        }

        public java.net.Socket createLayeredSocket(java.net.Socket socket, String target, int port,
                org.apache.http.protocol.HttpContext context) throws java.io.IOException {
            javax.net.ssl.SSLSocket s = (javax.net.ssl.SSLSocket) ((javax.net.ssl.SSLSocketFactory)
                    javax.net.ssl.SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
            s.startHandshake();
            if (!new org.apache.http.conn.ssl.DefaultHostnameVerifier().verify(target, s.getSession())) {
                s.close();
                throw new javax.net.ssl.SSLPeerUnverifiedException("certificate does not match " + target);
            }
            return s;
        }
    }
}
