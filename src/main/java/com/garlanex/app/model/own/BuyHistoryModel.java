package com.garlanex.app.model.own;

import com.b.a.a.c_2;

/**
 * 购买记录（app/v4/orders 的 dataList 项）
 */
public class BuyHistoryModel {
    @c_2(a = "order_id")
    private String mId;

    @c_2(a = "type_name")
    private String mTypeName;

    @c_2(a = "type_data")
    private String mTypeData;

    @c_2(a = "datetime")
    private String mDateTime;

    @c_2(a = "amount")
    private String mAmount;

    public String getmId() {
        return mId;
    }

    public String getmTypeName() {
        return mTypeName;
    }

    public String getmTypeData() {
        return mTypeData;
    }

    public String getmDateTime() {
        return mDateTime;
    }

    public String getmAmount() {
        return mAmount;
    }
}
