package com.garlanex.app.model.push;

import com.b.a.a.c_2;

public class PushTopicTemplateList {
    @c_2(a = "id")
    private String mTopicId;

    @c_2(a = "title")
    private String mTitle;

    public String getmTopicId() {
        return mTopicId;
    }

    public void setmTopicId(String mTopicId) {
        this.mTopicId = mTopicId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
