/*
 * Adds no behavior beyond the base class; onCreate only calls through to MakaCommonActivity.
 */
package com.garlanex.app.ui.login;

import android.os.Bundle;

import com.garlanex.app.util.activity.MakaCommonActivity;

/**
 * 新浪登陆相关
 */
public class SinaLoadActivity extends MakaCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
