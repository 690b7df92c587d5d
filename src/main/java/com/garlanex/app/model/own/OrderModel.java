package com.garlanex.app.model.own;

import com.b.a.a.c_2;

public class OrderModel {
    @c_2(a = "order_id")
    private String mId;

    @c_2(a = "request_params")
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
