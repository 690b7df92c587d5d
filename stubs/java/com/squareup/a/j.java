package com.squareup.a;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Adapter name for OkHttp 2 Call: {@code a(l)} = enqueue, {@code c()} = cancel,
 * {@code d()} = isCanceled. The app's callback gets the adapter types.
 */
public class j {
    private final Call call;

    j(Call call) {
        this.call = call;
    }

    public void a(final l callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onFailure(new aj(request), e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                callback.onResponse(new ap(response));
            }
        });
    }

    public void c() {
        call.cancel();
    }

    public boolean d() {
        return call.isCanceled();
    }
}
