/*
 * Thin wrappers that build an explicit Intent for a target class from an Activity and start it,
 * plain, with one string extra, as a ready Intent, or for a result.
 */
package com.garlanex.app.util.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * 启动Activity
 */
public class ActivityIntent {

    public static void startIntent(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * With one string extra.
     */
    public static void startIntent(Activity activity, Class<?> cls, String key, String value) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(key, value);
        activity.startActivity(intent);
    }

    public static void startIntent(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * The result comes back to the same activity's onActivityResult with this requestCode.
     */
    public static void startForResult(Activity activity, Class<?> cls, String key, String value, int requestCode) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(key, value);
        activity.startActivityForResult(intent, requestCode);
    }
}
