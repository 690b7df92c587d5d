package com.squareup.a;

import com.squareup.okhttp.RequestBody;

/**
 * Adapter name for OkHttp 2 RequestBody.
 */
public class al {
    final RequestBody body;

    al(RequestBody body) {
        this.body = body;
    }
}
