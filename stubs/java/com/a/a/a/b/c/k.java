package com.a.a.a.b.c;

/**
 * Stand-in for the cloud object-storage upload SDK's object meta: {@code b(value)} sets the
 * Cache-Control header of the object.
 */
public class k {
    public String cacheControl;

    public void b(String cacheControl) {
        this.cacheControl = cacheControl;
    }
}
