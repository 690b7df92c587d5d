/*
 * Pays for a template from the account balance: pay posts the template id with paytype set to
 * balance, and reports to a BalancePayCallback whether a response model came back.
 */
package com.garlanex.app.mission.home;

import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;

import java.util.HashMap;
import java.util.Map;

public class ABalancePay {

    BalancePayCallback mCallback;
    /**
     * Shared across calls: paytype is set once in the constructor, and templateId is overwritten
     * on each pay call.
     */
    private Map<String, String> mParam;

    private static final String KEY_PAY_TYPE = "paytype";

    private static final String VALUE_PAY_TYPE = "balance";

    public ABalancePay(BalancePayCallback callback) {
        this.mCallback = callback;
        this.mParam = new HashMap<String, String>();
        mParam.put(KEY_PAY_TYPE, VALUE_PAY_TYPE);
    }

    public void pay(String id) {
        mParam.put("templateId", id);
        OkHttpUtil.addPrivateParamPost(mParam);
        // The template id goes both into the URL path, appended to BALANCE_BUY_TEMPLATE, and into
        // the templateId form field.
        OkHttpUtil.getInstance().postData(BaseDataModel.class, HttpUrl.BALANCE_BUY_TEMPLATE + id, mParam, new OkHttpCallback() {
            @Override
            public void onLoadSuccess(BaseDataModel model) {
                // Only null versus non-null is checked, so any non-null model counts as a
                // successful purchase whatever it contains.
                if (model != null) {
                    mCallback.onBuySuccess();
                } else {
                    mCallback.onBuyError();
                }
            }
        });
    }

    public interface BalancePayCallback {
        public void onBuySuccess();
        public void onBuyError();
    }
}
