/*
 * Generic envelope for a push body: the numeric "type" code, a "thumb" string, and a "data" object
 * whose class T the caller picks. HandlePushUtil picks it with a TypeToken that matches the type
 * code.
 */
package com.garlanex.app.model.push;

import com.google.gson.annotations.SerializedName;

public class PushBaseModel<T> {

    @SerializedName("type")
    private int mType;

    @SerializedName("thumb")
    private String mThumb;

    @SerializedName("data")
    private T mData;

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public String getmThumb() {
        return mThumb;
    }

    public void setmThumb(String mThumb) {
        this.mThumb = mThumb;
    }

    public T getmData() {
        return mData;
    }

    public void setmData(T mData) {
        this.mData = mData;
    }
}
