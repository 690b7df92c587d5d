package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the payment SDK's PayTask (no payment service can be reached here). Every
 * payment answers "not paid" (status 6001, cancelled by the user), unless a test itself sets
 * {@link #resultStatus} first.
 */
public class PayTask {
    /** Status the next payments answer with; only tests change it. */
    public static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }
}
