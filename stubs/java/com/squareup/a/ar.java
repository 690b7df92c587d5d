package com.squareup.a;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

/**
 * Adapter name for OkHttp 2 ResponseBody: {@code g()} = string().
 */
public class ar {
    private final ResponseBody body;

    ar(ResponseBody body) {
        this.body = body;
    }

    public String g() throws IOException {
        return body.string();
    }
}
