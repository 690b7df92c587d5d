package com.garlanex.app.model.push;

import com.b.a.a.c_2;

public class PushFormData {

    @c_2(a = "title")
    private String mTitle;

    @c_2(a = "id")
    private String mFormId;

    public String getmFormId() {
        return mFormId;
    }

    public void setmFormId(String mFormId) {
        this.mFormId = mFormId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
