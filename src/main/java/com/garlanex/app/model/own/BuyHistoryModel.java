/*
 * Gson fills each purchase row from the keys order_id, type_name, type_data, datetime and amount.
 * Nothing sets the fields after parsing, so the getters return what the JSON held.
 */
package com.garlanex.app.model.own;

import com.google.gson.annotations.SerializedName;

/**
 * 购买记录（app/v4/orders 的 dataList 项）
 */
public class BuyHistoryModel {
    @SerializedName("order_id")
    private String mId;

    @SerializedName("type_name")
    private String mTypeName;

    @SerializedName("type_data")
    private String mTypeData;

    @SerializedName("datetime")
    private String mDateTime;

    /**
     * The amount stays a String, so any arithmetic on it must parse it first.
     */
    @SerializedName("amount")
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
