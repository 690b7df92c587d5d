package com.a.a.a.b.c;

/**
 * Stand-in for the cloud object-storage upload SDK's ClientConfiguration: {@code a} connect
 * timeout (ms), {@code b} socket timeout (ms), {@code c} most tasks at once (not used: each
 * upload runs on its own).
 */
public class c_2 {
    public int connectTimeout = 15000;
    public int socketTimeout = 15000;

    public void a(int ms) {
        connectTimeout = ms;
    }

    public void b(int ms) {
        socketTimeout = ms;
    }

    public void c(int n) {
    }
}
