/*
 * Round-trips an object's fields through one preferences file. saveData writes every non-null
 * field under its name, and getData builds a new instance and reads back each name it finds; both
 * walk the same list from getFields. String, int, long, boolean and float (boxed or not) use
 * native preference types. Any other type, such as List<String> or double, is written as Gson JSON
 * with the field's generic type and parsed back the same way.
 */
package com.garlanex.app.util.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 把对象保存到SharedPreferences: the preferences file is named by the key and holds one entry per
 * field of the object (strings and numbers as they are, other values as JSON).
 */
public class DataSharedPreferences {

    private Context mContext;

    public DataSharedPreferences(Context context) {
        mContext = context;
    }

    /**
     * 读取对象: a new instance of cls filled with the stored fields; with nothing stored it keeps
     * the values the class gives its fields.
     */
    public Object getData(Class<?> cls, String key) throws InstantiationException, IllegalAccessException {
        // Needs a no-argument constructor that newInstance can call; its failures reach the
        // caller.
        Object model = cls.newInstance();
        SharedPreferences preferences = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        Gson gson = null;
        for (Field field : getFields(cls)) {
            String name = field.getName();
            // Names absent from the file keep the instance's own value, so a field that was never
            // saved reads as its default.
            if (!preferences.contains(name)) {
                continue;
            }
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(model, preferences.getString(name, null));
            } else if (type == int.class || type == Integer.class) {
                field.set(model, preferences.getInt(name, 0));
            } else if (type == long.class || type == Long.class) {
                field.set(model, preferences.getLong(name, 0L));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(model, preferences.getBoolean(name, false));
            } else if (type == float.class || type == Float.class) {
                field.set(model, preferences.getFloat(name, 0f));
            } else {
                // One Gson is made on first need and reused for the rest of the loop.
                gson = gson == null ? new Gson() : gson;
                field.set(model, gson.fromJson(preferences.getString(name, null), field.getGenericType()));
            }
        }
        return model;
    }

    /**
     * 保存对象, replacing what the file held before.
     */
    public boolean saveData(Object model, String key, int mode) {
        if (model == null) {
            return false;
        }
        SharedPreferences.Editor editor = mContext.getSharedPreferences(key, mode).edit();
        // Clearing first removes keys of fields that are now null, which the loop skips. Without
        // the clear, old values would come back on the next read.
        editor.clear();
        Gson gson = null;
        try {
            for (Field field : getFields(model.getClass())) {
                String name = field.getName();
                Object value = field.get(model);
                if (value == null) {
                    continue;
                }
                if (value instanceof String) {
                    editor.putString(name, (String) value);
                } else if (value instanceof Integer) {
                    editor.putInt(name, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(name, (Long) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(name, (Boolean) value);
                } else if (value instanceof Float) {
                    editor.putFloat(name, (Float) value);
                } else {
                    gson = gson == null ? new Gson() : gson;
                    // The generic type keeps element types, so a List<Long> is written as JSON
                    // that getData parses back into the same type.
                    editor.putString(name, gson.toJson(value, field.getGenericType()));
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            // Returning here skips commit, so the file keeps its old contents.
            return false;
        }
        // commit writes synchronously and reports whether the write succeeded.
        return editor.commit();
    }

    public void clearData(String key, int mode) {
        mContext.getSharedPreferences(key, mode).edit().clear().commit();
    }

    /**
     * Instance fields of the class and its superclasses.
     */
    private static List<Field> getFields(Class<?> cls) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Transient fields are left out along with static and synthetic ones. Private
                // fields are made accessible, and subclass fields come before superclass ones.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
