/*
 * Holds an order returned by the server: the "order_id" key as its id, and the "request_params"
 * key kept as one raw string, behind plain getters and setters.
 */
package com.garlanex.app.model.own;

import com.google.gson.annotations.SerializedName;

public class OrderModel {
    @SerializedName("order_id")
    private String mId;

    @SerializedName("request_params")
    private String mOrder;

    public String getmOrder() {
        return mOrder;
    }

    public void setmOrder(String mOrder) {
        this.mOrder = mOrder;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }
}
