/*
 * Lazily creates, then reuses, one HTTP client and one executor for every request made with this
 * configuration. Both getters are synchronized, so concurrent first calls still build a single
 * instance of each.
 */
package com.http.transfer;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * The client configuration shared by the requests made with it: one http client and one executor
 * for the asynchronous calls.
 */
public class ClientConfig {
    private HttpClient httpClient;
    private ExecutorService executor;

    /**
     * The client speaks plain http only, as the storage urls do, and follows the JVM proxy setting.
     */
    public synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            // useSystemProperties makes the client read JVM settings such as the proxy properties.
            // The pooled connection manager lets the executor's threads share connections, and
            // only the "http" scheme has a socket factory registered.
            httpClient = HttpClientBuilder.create()
                    .useSystemProperties()
                    .setConnectionManager(new PoolingHttpClientConnectionManager(
                            RegistryBuilder.<ConnectionSocketFactory>create()
                                    .register("http", PlainConnectionSocketFactory.getSocketFactory())
                                    .build()))
                    .build();
        }
        return httpClient;
    }

    public synchronized Executor getExecutor() {
        if (executor == null) {
            // A cached pool reuses idle threads and starts a new one when none is free, with no
            // upper bound on the thread count.
            executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "transfer");
                    // Daemon threads keep a pending transfer from holding the JVM open at exit.
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return executor;
    }
}
