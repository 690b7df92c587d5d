package com.squareup.a;

import com.squareup.okhttp.FormEncodingBuilder;

/**
 * Adapter name for OkHttp 2 FormEncodingBuilder: {@code a(k, v)} = add, {@code a()} = build.
 */
public class x {
    private final FormEncodingBuilder builder = new FormEncodingBuilder();

    public x a(String name, String value) {
        builder.add(name, value);
        return this;
    }

    public al a() {
        return new al(builder.build());
    }
}
