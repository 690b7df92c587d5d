package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig (no analytics service here): takes the
 * settings, sends nothing.
 */
public class AnalyticsConfig {
    public static void setChannel(String c) {
    }

    public static void enableEncrypt(boolean e) {
    }
}
