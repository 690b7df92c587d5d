/*
 * Asks the server for an Alipay recharge order for a given amount and hands the order string to
 * GetOrderCallback. The amount and pay type go into a parameter map that is reused between calls.
 * addPrivateParamPost extends that map before it is posted. Any failure to read the order out of
 * the response is routed to onServiceError.
 */
package com.garlanex.app.mission.own;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.own.OrderModel;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;
import com.umeng.socialize.utils.Log;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取订单的请求
 */
public class ARecharge {
    private static final String KEY_PAYTYPE = "paytype";
    private static final String VALUE_PAYTYPE = "alipay";
    private static final String KEY_RECHARGE = "recharge";
    /**
     * Persists across calls; each call overwrites the recharge and paytype entries.
     */
    private Map<String, String> mParam;
    public GetOrderCallback mCallback;

    public ARecharge(GetOrderCallback callback) {
        this.mCallback = callback;
        this.mParam = new HashMap<>();
    }

    /**
     * 获取阿里pay流程
     */
    public void getAliPayOrder(float recharge) {
        //拼接param
        mParam.put(KEY_RECHARGE, recharge + "");
        // The amount was put just above as float text, so a recharge of 10f is sent as "10.0".
        mParam.put(KEY_PAYTYPE, VALUE_PAYTYPE);
        // Runs after the recharge fields are in place, on the same map that is posted next.
        OkHttpUtil.addPrivateParamPost(mParam);

        //执行网络请求
        Type type = new TypeToken<BaseDataModel<OrderModel>>() {
        }.getType();
        OkHttpUtil.getInstance().postData(type, HttpUrl.RECHARGE, mParam, new OkHttpCallback<OrderModel>() {
            @Override
            public void onLoadSuccess(BaseDataModel<OrderModel> orderBaseDataModel) {
                // A null body or null data throws a NullPointerException inside this block, which
                // is caught and turned into onServiceError. An exception thrown from
                // onGetOrderSuccess itself also lands here and triggers onServiceError.
                try {
                    OrderModel orderModel = orderBaseDataModel.getData();
                    Log.i("recharge", "order=" + orderModel.getmOrder());
                    mCallback.onGetOrderSuccess(orderModel.getmOrder());
                } catch (Exception e) {
                    //获取订单信息失败
                    mCallback.onServiceError();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 充值
     */
    public interface GetOrderCallback {
        void onGetOrderSuccess(String orderInfo);//获取订单成功

        void onServiceError();//服务器数据错误

        void onNetWorkError();//网络错误
    }

}
