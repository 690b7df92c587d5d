package com.b.a.c;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Adapter name for Gson's TypeToken: an anonymous subclass captures its type argument,
 * read with getType(). Only the order-payment check (mission.home.ACheckOrderPay), left as it
 * is, still names it; the rest of the app uses TypeToken.
 */
public class a_2<T> {
    private final Type type;

    protected a_2() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new RuntimeException("Missing type parameter.");
        }
        type = com.google.gson.reflect.TypeToken.get(((ParameterizedType) superclass).getActualTypeArguments()[0]).getType();
    }

    public final Type getType() {
        return type;
    }
}
