/*
 * Read-only notice with title, description and type mapped by key name; since the type is a
 * String, compare it with equals, not ==.
 */
package com.garlanex.app.model.homepage;

import com.google.gson.annotations.SerializedName;

/**
 * One notice of the notice centre; the type is kept as text, "-1" meaning a notice with no detail.
 */
public class NotifyModel {

    @SerializedName("title")
    private String mTitle;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("type")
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
