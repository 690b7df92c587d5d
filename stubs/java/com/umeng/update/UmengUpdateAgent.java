package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the Umeng app-update SDK's UmengUpdateAgent (no update service here): there is
 * never an update to download.
 */
public class UmengUpdateAgent {
    public static void startDownload(Context context, UpdateResponse response) {
    }
}
