/*
 * Holds one recharge option from the server, with id, money and platform all kept as strings from
 * their JSON keys, plus a local selection flag.
 */
package com.garlanex.app.model.own;

import com.google.gson.annotations.SerializedName;

public class RechargeModel {

    @SerializedName("id")
    private String mId;

    @SerializedName("money")
    private String mMoney;

    @SerializedName("platform")
    private String mPlatform;

    /**
     * Not bound to a JSON key. It starts false and is switched through setmSelect to mark the
     * chosen option.
     */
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
