package com.garlanex.app.util.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import standin.PaymentSdk;

/**
 * Runs a payment through the payment SDK with the order string the server signed, and reports
 * the result on the main thread. Only result status 9000 counts as paid.
 */
public class AliPayUtil {
    private static final String STATUS_SUCCESS = "9000";
    /**
     * Created on the first getInstance call and shared after that.
     */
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
        // PaymentSdk.pay returns its result synchronously, so the call runs off the main thread,
        // and each payment starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = PaymentSdk.pay(activity, orderInfo);
                // The result is posted to the main looper, so the callbacks may touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback only drops the result; the payment itself has already
                        // run.
                        if (callback == null) {
                            return;
                        }
                        if (TextUtils.equals(result, STATUS_SUCCESS)) {
                            callback.onPaySuccess();
                        } else {
                            callback.onPayError();
                        }
                    }
                });
            }
        }).start();
    }
}
