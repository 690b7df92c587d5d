package com.a.a.a.b.c;

/**
 * Stand-in for the cloud object-storage upload SDK's service response info: {@code a()} HTTP
 * status, {@code b()} error code, {@code c()} message, {@code d()} request id, {@code e()} host,
 * {@code f()} resource.
 */
public class j {
    private final int status;
    private final String message;
    private final String host;
    private final String resource;

    public j(int status, String message, String host, String resource) {
        this.status = status;
        this.message = message;
        this.host = host;
        this.resource = resource;
    }

    public int a() {
        return status;
    }

    public String b() {
        return String.valueOf(status);
    }

    public String c() {
        return message;
    }

    public String d() {
        return null;
    }

    public String e() {
        return host;
    }

    public String f() {
        return resource;
    }

    @Override
    public String toString() {
        return status + " " + message + " " + host + "/" + resource;
    }
}
