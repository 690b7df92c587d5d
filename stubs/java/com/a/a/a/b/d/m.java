package com.a.a.a.b.d;

import java.net.HttpURLConnection;

/**
 * Stand-in for the cloud object-storage upload SDK's TaskHandler: {@code a()} cancels the upload
 * (no callback follows).
 */
public class m {
    volatile boolean cancelled;
    volatile HttpURLConnection connection;

    public void a() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }
}
