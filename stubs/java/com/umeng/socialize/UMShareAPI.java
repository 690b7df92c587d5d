package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the social SDK's entry point (third-party sign-in through the messenger and the
 * microblog apps, which can't be had here). getPlatformInfo answers as the partner app does once
 * the user agrees: on the main thread, with a sign-in result made from the platform alone (a
 * third-party id, a name, an avatar URL), so the same platform always gives the same account.
 */
public class UMShareAPI {

    public static final int ACTION_GET_INFO = 2;

    private static UMShareAPI sInstance;

    public static UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String name = platform.name().toLowerCase(Locale.US);
                Map<String, String> data = new HashMap<String, String>();
                data.put("uid", name + "-uid-1001");
                data.put("openid", name + "-uid-1001");
                data.put("screen_name", name + " user");
                data.put("profile_image_url", "http://img1.picture-host.example/avatar/" + name + ".png");
                listener.onComplete(platform, ACTION_GET_INFO, data);
            }
        });
    }

    /** The partner app's activity result; the stand-in has already answered in getPlatformInfo. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
