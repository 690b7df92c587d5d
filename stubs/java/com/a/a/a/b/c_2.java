package com.a.a.a.b;

/**
 * Stand-in for the cloud object-storage upload SDK (1.x) service provider: {@code a()} gives the
 * one storage service. The stand-in does the real work against the stand-in server (objects are
 * PUT over plain HTTP, which honours the JVM proxy setting).
 */
public class c_2 {
    private static b_2 service;

    public static synchronized b_2 a() {
        if (service == null) {
            service = new b_2();
        }
        return service;
    }
}
