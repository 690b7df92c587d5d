package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK's UmengRegistrar (no push service here): no device token.
 */
public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return "";
    }
}
