package com.garlanex.app.model.push;

import com.b.a.a.c_2;

public class PushBaseModel<T> {

    @c_2(a = "type")
    private int mType;

    @c_2(a = "thumb")
    private String mThumb;

    @c_2(a = "data")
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
