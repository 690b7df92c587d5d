package com.garlanex.app.model.own;

import com.b.a.a.c_2;

public class RechargeModel {

    @c_2(a = "id")
    private String mId;

    @c_2(a = "money")
    private String mMoney;

    @c_2(a = "platform")
    private String mPlatform;

    private boolean mSelect = false;

    public boolean ismSelect() {
        return mSelect;
    }

    public void setmSelect(boolean mSelect) {
        this.mSelect = mSelect;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmMoney() {
        return mMoney;
    }

    public void setmMoney(String mMoney) {
        this.mMoney = mMoney;
    }

    public String getmPlatform() {
        return mPlatform;
    }

    public void setmPlatform(String mPlatform) {
        this.mPlatform = mPlatform;
    }
}
