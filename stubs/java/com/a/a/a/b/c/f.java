package com.a.a.a.b.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cloud object-storage upload SDK's ListObjectResult: {@code f()} the objects
 * found, each an {@link a_2} with its key.
 */
public class f {
    private final List<a_2> objects = new ArrayList<a_2>();

    public List<a_2> f() {
        return objects;
    }

    public static class a_2 {
        public final String key;

        public a_2(String key) {
            this.key = key;
        }
    }
}
