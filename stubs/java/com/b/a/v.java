package com.b.a;

import com.google.gson.JsonElement;

/**
 * Adapter name for a Gson JSON tree value (JsonObject): a model field of this type keeps the
 * JSON as it came and writes it back unchanged (see the adapter registered in {@link k}).
 */
public class v {
    final JsonElement a;

    v(JsonElement element) {
        this.a = element;
    }

    @Override
    public String toString() {
        return a.toString();
    }
}
