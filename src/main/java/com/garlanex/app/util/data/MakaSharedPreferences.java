/*
 * Static helpers over private preferences files. Each call opens the named file through
 * ContextManager's context, and writes use commit, so they finish before returning.
 */
package com.garlanex.app.util.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlanex.app.util.system.ContextManager;

/**
 * 简单键值保存, one preferences file per name
 */
public class MakaSharedPreferences {

    private static SharedPreferences getFile(String file) {
        return ContextManager.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void saveInfo(String key, String value, String file) {
        getFile(file).edit().putString(key, value).commit();
    }

    /**
     * "" when nothing is stored.
     */
    public static String getInfo(String key, String file) {
        return getFile(file).getString(key, "");
    }

    public static void saveInfoBoolean(String key, boolean value, String file) {
        getFile(file).edit().putBoolean(key, value).commit();
    }

    /**
     * Returns false when nothing is stored, so an unset flag and a stored false read the same.
     */
    public static boolean getInfoBoolean(String key, String file) {
        return getFile(file).getBoolean(key, false);
    }
}
