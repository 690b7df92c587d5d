/*
 * Bare activity with no layout, plus an open helper that starts it.
 */
package com.garlanex.app.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

//测试类
public class TestActivity extends Activity {
    /**
     * Only the PersistableBundle variant of onCreate is overridden. Android calls that variant
     * only for activities that persist across reboots; a normal launch uses the one-argument
     * onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

}
