/*
 * Requests an Alipay order for buying a template and passes the order string and order id from the
 * response to BuyTemplateCallback. The template id is sent twice: in the form parameters and on
 * the end of the URL.
 */
package com.garlanex.app.mission.own;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.own.OrderModel;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 购买模板请求
 */
public class ABuyTemplate {
    private static final String KEY_PAYTYPE = "paytype";
    private static final String VALUE_PAYTYPE = "alipay";
    private static final String KEY_TEMPLATEID = "templateId";
    /**
     * Created once per instance and refilled on every call. Later calls overwrite the same three
     * keys, so no values from an earlier purchase stay behind.
     */
    private Map<String, String> mParam;
    BuyTemplateCallback mBuyTemplateCallback;

    public ABuyTemplate(BuyTemplateCallback buyTemplateCallback){
        this.mBuyTemplateCallback = buyTemplateCallback;
        mParam = new HashMap<>();
    }

    public interface BuyTemplateCallback{
        void onOrderTemplateSuccess(String order, String id);
        void onError();
    }

    public void buyTemplateByAli(String templateId){
        mParam.put(KEY_PAYTYPE, VALUE_PAYTYPE);
        mParam.put(KEY_TEMPLATEID,templateId);
        // app_type is sent as the string "1".
        mParam.put("app_type", "" + 1);
        Type type = new TypeToken<BaseDataModel<OrderModel>>() {
        }.getType();
        OkHttpUtil.getInstance().postData(type, HttpUrl.BUY_TEMPLATE + templateId, mParam, new OkHttpCallback<OrderModel>() {
            @Override
            public void onLoadSuccess(BaseDataModel<OrderModel> orderBaseDataModel) {
                // Success needs both a body and its data; anything else goes to onError. Unlike
                // the bind and register requests, the callback is called without a null check.
                if(orderBaseDataModel != null && orderBaseDataModel.getData() != null){
                    mBuyTemplateCallback.onOrderTemplateSuccess(orderBaseDataModel.getData().getmOrder(), orderBaseDataModel.getData().getId());
                }else{
                    mBuyTemplateCallback.onError();
                }
            }
        });
    }

}
