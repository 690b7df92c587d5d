package com.squareup.a;

import java.io.IOException;

/**
 * Adapter name for OkHttp 2 Callback (app code implements it).
 */
public interface l {
    void onFailure(aj request, IOException e);

    void onResponse(ap response) throws IOException;
}
