/*
 * Read-only topic entry: Gson puts the id key into mClassifyId and title into mTitle, and there
 * are no setters.
 */
package com.garlanex.app.model.homepage;

import com.google.gson.annotations.SerializedName;

/**
 * A special category (topic); its id is kept as a String because it travels as an intent extra.
 */
public class DesignModel {

    @SerializedName("id")
    private String mClassifyId;
    @SerializedName("title")
    private String mTitle;

    public String getmClassifyId() {
        return mClassifyId;
    }

    public String getmTitle() {
        return mTitle;
    }
}
