/*
 * Asks the server whether a template purchase order has been paid and maps the reply onto a
 * CheckOrderPayCallback on the main thread. checkOrder posts the order id to the check URL and
 * keeps what postData returns in mCall so cancel can act on it later. A reply code of 200 reports
 * true, 1201 reports false, and any other code or an onFailure call reports onOrderCheckError.
 */
package com.garlanex.app.mission.home;

import android.os.Handler;
import android.os.Looper;

import com.b.a.c.a_2;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;
import com.squareup.a.aj;
import com.squareup.a.ap;
import com.squareup.a.j;
import com.squareup.a.l;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * app/suite/pay_buy_template_check/:orderId
 * method：POST
 * data：验证业务模板购买的结果
 *      1201：等待支付结果
 *      200：付款成功
 *      其他：出错信息
 */
public class ACheckOrderPay {

    /**
     * Server code for a payment that is still awaited; checkOrder reports it as
     * onOrderCheckResult(false), not as an error.
     */
    public static final int PAY_FIALED = 1201;

    private static final  String URL = "app/suite/pay_buy_template_check/";

    /**
     * Passed to postData; the handler below reads the result code from the raw body text with
     * JSONObject instead of using this type.
     */
    private Type type = new a_2<BaseDataModel<CheckOrderModel>>() {}.getType();

    j mCall;

    public ACheckOrderPay() {
    }

    public void checkOrder(String id, final CheckOrderPayCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", id);
        // The id is used twice: it is appended to the URL path and also sent as the order_id
        // parameter.
        mCall = OkHttpUtil.getInstance().postData(type, HttpUrl.IP + URL + id, params, new l() {
            @Override
            public void onFailure(aj request, IOException e) {
                // Both listener methods post their work to a Handler on the main looper, so the
                // callback methods always run on the main thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() { callback.onOrderCheckError(); }
                });
            }

            @Override
            public void onResponse(ap response) throws IOException {
                // The body text is read here, before posting, and only the resulting string is
                // captured by the Runnable.
                final String result = response.h().g();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(result);
                            // optInt returns 0 when code is absent, which falls through to
                            // onOrderCheckError.
                            int code = object.optInt("code");
                            if (code == 200) {
                                callback.onOrderCheckResult(true);
                            } else if (code == PAY_FIALED) {
                                callback.onOrderCheckResult(false);
                            } else {
                                callback.onOrderCheckError();
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON only prints the stack trace, and
                            // neither callback method is called.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    static class CheckOrderModel {
    }

    /**
     * Calls c() on the stored call only when one exists and d() returns false, then clears mCall
     * so a repeated cancel does nothing.
     */
    public void cancel() {
        if (mCall != null && !mCall.d()) {
            mCall.c();
        }
        mCall = null;
    }

    public interface CheckOrderPayCallback {
        public void onOrderCheckResult(boolean payResult);
        public void onOrderCheckError();
    }
}
