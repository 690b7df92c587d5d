package com.squareup.a;

import com.squareup.okhttp.Request;

/**
 * Adapter name for OkHttp 2 Request; {@link a_2} is Request.Builder.
 */
public class aj {
    final Request request;

    aj(Request request) {
        this.request = request;
    }

    @Override
    public String toString() {
        return request.toString();
    }

    public static class a_2 {
        private final Request.Builder builder = new Request.Builder();

        /** url */
        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        /** header (replaces) */
        public a_2 a(String name, String value) {
            builder.header(name, value);
            return this;
        }

        /** addHeader */
        public a_2 b(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        /** head */
        public a_2 b() {
            builder.head();
            return this;
        }

        /** post */
        public a_2 a(al body) {
            builder.post(body.body);
            return this;
        }

        /** delete */
        public a_2 b(al body) {
            builder.delete(body.body);
            return this;
        }

        /** put */
        public a_2 c(al body) {
            builder.put(body.body);
            return this;
        }

        /** build */
        public aj d() {
            return new aj(builder.build());
        }
    }
}
