/*
 * Stores one Context in a static field for helpers that have none; getContext returns null until
 * setContext has run.
 */
package com.garlanex.app.util.system;

import android.content.Context;

/**
 * Holds the application context, set once by MakaApplication.onCreate.
 */
public class ContextManager {

    private static Context mContext;

    public static void setContext(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }
}
