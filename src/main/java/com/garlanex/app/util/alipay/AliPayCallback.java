/*
 * AliPayUtil.pay calls exactly one of these, unless the callback is null.
 */
package com.garlanex.app.util.alipay;

/**
 * Result of one payment, delivered on the main thread.
 */
public interface AliPayCallback {
    void onPaySuccess();

    void onPayError();
}
