package com.squareup.a;

import com.squareup.okhttp.Response;

/**
 * Adapter name for OkHttp 2 Response: {@code h()} = body().
 */
public class ap {
    private final Response response;

    ap(Response response) {
        this.response = response;
    }

    public ar h() {
        return new ar(response.body());
    }
}
