/*
 * Generic response envelope mapped by Gson: a payload of type T, an integer success flag, an
 * integer code and a message, all exposed through plain getters and setters.
 */
package com.garlanex.app.util.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper whose fields are bound by the SerializedName annotations to the keys data, success, code
 * and message.
 */
public class BaseDataModel<T> {

    /**
     * When Gson is given only the raw class, T is unknown and the payload is parsed into generic
     * maps and lists.
     */
    @SerializedName("data")
    private T mData;

    @SerializedName("success")

    private int mSuccessState;

    @SerializedName("code")
    private int mCode;


    @SerializedName("message")
    private String mMessage;

    public T getData() {
        return mData;
    }

    public void setData(T mData) {
        this.mData = mData;
    }

    public int getmSuccessState() {
        return mSuccessState;
    }

    public void setmSuccessState(int mSuccessState) {
        this.mSuccessState = mSuccessState;
    }

    public int getmCode() {
        return mCode;
    }

    public void setmCode(int mCode) {
        this.mCode = mCode;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }
}
