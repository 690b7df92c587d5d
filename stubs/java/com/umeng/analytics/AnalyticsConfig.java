package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig (no analytics service here): keeps the
 * settings, sends nothing.
 */
public class AnalyticsConfig {
    static String channel;
    static boolean encrypt;

    public static void setChannel(String c) {
        channel = c;
    }

    public static void enableEncrypt(boolean e) {
        encrypt = e;
    }
}
