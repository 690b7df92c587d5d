package com.garlanex.app.model.homepage;

import com.b.a.a.c_2;

/**
 * One tag (industry, function or template label) as the tag lists send it.
 */
public class LabelModel {

    @c_2(a = "id")
    private String mId;
    @c_2(a = "name")
    private String mName;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }
}
