package com.garlanex.app.model.homepage;

import com.b.a.a.c_2;

/**
 * A special category (topic); its id is kept as a String because it travels as an intent extra.
 */
public class DesignModel {

    @c_2(a = "id")
    private String mClassifyId;
    @c_2(a = "title")
    private String mTitle;

    public String getmClassifyId() {
        return mClassifyId;
    }

    public String getmTitle() {
        return mTitle;
    }
}
