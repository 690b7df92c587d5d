/*
 * Holds one enum instance that lazily creates and caches an ag client, passing it three 15-second
 * settings, and builds aj requests for a URL carrying version, device and User-Agent values.
 * getRequest always calls getOkHttpClient first, because that call is what fills mUserAgent;
 * otherwise the agent value would be empty.
 */
package com.garlanex.app.util.http;

import android.os.Build;

import com.garlanex.app.util.system.SystemUtil;
import com.squareup.a.ag;
import com.squareup.a.aj;
import com.squareup.a.j;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public enum HttpUtils {
    HTTP_UTILS;
    private static final String DEVICE = "device";
    private static final String VERSION = "version";
    private static final String AGENT = "User-Agent";


    private String mUserAgent = "";


    private ag mOkHttpClient = null;
    private List<j> mCalls;

    private ag getOkHttpClient() {
        if (mOkHttpClient != null)
            return mOkHttpClient;

        mOkHttpClient = new ag();
        mOkHttpClient.a(15L, TimeUnit.SECONDS);
        mOkHttpClient.b(15L, TimeUnit.SECONDS);
        mOkHttpClient.c(15L, TimeUnit.SECONDS);
        mCalls = new LinkedList<>();

        // Example: model Pixel 7 with id abc gives Pixel 7/abc; it is set once, since later calls
        // return early.
        mUserAgent = Build.MODEL + "/" + SystemUtil.getAndroidId();
        return mOkHttpClient;
    }

    private aj getRequest(String url) {
        getOkHttpClient();

        aj request = new aj.a_2()
                .a(url)
                .a(VERSION, SystemUtil.getAppVersion() + "")
                .a(DEVICE, "android")
                .a(AGENT, mUserAgent)
                .d();

        return request;
    }

}
