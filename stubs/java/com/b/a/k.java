package com.b.a;

import com.b.a.a.c_2;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * Adapter name for Gson: {@code a(String, ...)} = fromJson, {@code b(...)} = toJson. Field names
 * come from {@link c_2} when present.
 */
public class k {
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field f) {
                    c_2 name = f.getAnnotation(c_2.class);
                    return name != null ? name.a() : FieldNamingPolicy.IDENTITY.translateName(f);
                }
            })
            .registerTypeAdapter(v.class, new VAdapter())
            .create();

    public <T> T a(String json, Class<T> classOfT) {
        try {
            return GSON.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            throw new af(e);
        }
    }

    public <T> T a(String json, Type typeOfT) {
        try {
            return GSON.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            throw new af(e);
        }
    }

    public String b(Object src) {
        return GSON.toJson(src);
    }

    public String b(Object src, Type typeOfSrc) {
        return GSON.toJson(src, typeOfSrc);
    }

    static class VAdapter implements JsonSerializer<v>, JsonDeserializer<v> {
        @Override
        public v deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return new v(json);
        }

        @Override
        public JsonElement serialize(v src, Type typeOfSrc, JsonSerializationContext context) {
            return src.a;
        }
    }
}
