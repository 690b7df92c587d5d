package com.garlanex.app.model.own;

import com.b.a.a.c_2;

/**
 * 充值记录（app/v4/recharge 的 dataList 项）
 */
public class RechargeHistoryModel {
    @c_2(a = "order_id")
    private String mId;

    @c_2(a = "datetime")
    private String mDateTime;

    @c_2(a = "amount")
    private String mAmount;

    public String getmId() {
        return mId;
    }

    public String getmDateTime() {
        return mDateTime;
    }

    public String getmAmount() {
        return mAmount;
    }
}
