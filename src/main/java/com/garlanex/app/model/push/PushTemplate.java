package com.garlanex.app.model.push;

import com.b.a.a.c_2;

public class PushTemplate {
    @c_2(a = "id")
    private String mTemplateId;

    @c_2(a = "title")
    private String mTitle;

    public String getmTemplateId() {
        return mTemplateId;
    }

    public void setmTemplateId(String mTemplateId) {
        this.mTemplateId = mTemplateId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
