package com.garlanex.app.model.homepage;

import com.b.a.a.c_2;

/**
 * One notice of the notice centre; the type is kept as text, "-1" meaning a notice with no detail.
 */
public class NotifyModel {

    @c_2(a = "title")
    private String mTitle;
    @c_2(a = "description")
    private String mDescription;
    @c_2(a = "type")
    private String mType;

    public String getmTitle() {
        return mTitle;
    }

    public String getmDescription() {
        return mDescription;
    }

    public String getmType() {
        return mType;
    }
}
