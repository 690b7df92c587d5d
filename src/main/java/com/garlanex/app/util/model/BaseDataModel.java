package com.garlanex.app.util.model;

import com.b.a.a.c_2;

/**
 * Response wrapper whose fields are bound by the c_2 annotations to the keys data, success, code
 * and message.
 */
public class BaseDataModel<T> {

    @c_2(a = "data")
    private T mData;

    /**
     * Held as an int, so the "success" value must be numeric.
     */
    @c_2(a = "success")

    private int mSuccessState;

    @c_2(a = "code")
    private int mCode;


    @c_2(a = "message")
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
