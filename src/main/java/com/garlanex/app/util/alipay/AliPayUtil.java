package com.garlanex.app.util.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

/**
 * Runs a payment through the payment SDK with the order string the server signed, and reports
 * the result on the main thread. Only result status 9000 counts as paid.
 */
public class AliPayUtil {
    private static final String STATUS_SUCCESS = "9000";
    private static AliPayUtil mInstance;

    private AliPayUtil() {
    }

    public static AliPayUtil getInstance() {
        if (mInstance == null) {
            mInstance = new AliPayUtil();
        }
        return mInstance;
    }

    public void pay(final Activity activity, final String orderInfo, final AliPayCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                final String result = payTask.pay(orderInfo, true);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (TextUtils.equals(getResultStatus(result), STATUS_SUCCESS)) {
                            callback.onPaySuccess();
                        } else {
                            callback.onPayError();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The SDK answers "resultStatus={9000};memo={...};result={...}".
     */
    static String getResultStatus(String result) {
        if (result == null) {
            return null;
        }
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                return part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
        return null;
    }
}
