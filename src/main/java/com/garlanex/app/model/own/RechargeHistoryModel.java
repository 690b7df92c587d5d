/*
 * Gson fills each recharge row from the JSON keys order_id, datetime and amount; all three stay
 * strings and are read only through the getters.
 */
package com.garlanex.app.model.own;

import com.google.gson.annotations.SerializedName;

/**
 * 充值记录（app/v4/recharge 的 dataList 项）
 */
public class RechargeHistoryModel {
    @SerializedName("order_id")
    private String mId;

    @SerializedName("datetime")
    private String mDateTime;

    @SerializedName("amount")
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
