package com.a.a.a.b.c;

/**
 * Stand-in for the cloud object-storage upload SDK's ListObjectOption: {@code c(prefix)}.
 */
public class e {
    public String prefix;

    public void c(String prefix) {
        this.prefix = prefix;
    }
}
