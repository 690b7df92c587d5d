package com.a.a.a.b.c;

/**
 * Stand-in for the cloud object-storage upload SDK's OSSException: {@code a()} its type,
 * {@code b()} the object key, {@code c()} the server's answer (OSS_EXCEPTION), {@code d()} the
 * local cause (LOCAL_EXCEPTION).
 */
public class h extends Exception {
    public enum a_2 {
        LOCAL_EXCEPTION, OSS_EXCEPTION
    }

    private final a_2 type;
    private final String objectKey;
    private final j response;
    private final Exception cause;

    public h(String objectKey, Exception cause) {
        super(cause != null ? cause.toString() : "local error", cause);
        this.type = a_2.LOCAL_EXCEPTION;
        this.objectKey = objectKey;
        this.response = null;
        this.cause = cause;
    }

    public h(String objectKey, j response) {
        super(response.toString());
        this.type = a_2.OSS_EXCEPTION;
        this.objectKey = objectKey;
        this.response = response;
        this.cause = null;
    }

    public a_2 a() {
        return type;
    }

    public String b() {
        return objectKey;
    }

    public j c() {
        return response;
    }

    public Exception d() {
        return cause;
    }
}
