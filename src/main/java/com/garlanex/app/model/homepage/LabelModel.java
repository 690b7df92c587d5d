/*
 * Tag with an id and a name, both strings, mapped from the id and name keys; the setters let code
 * build tags that never came from the server.
 */
package com.garlanex.app.model.homepage;

import com.google.gson.annotations.SerializedName;

/**
 * One tag (industry, function or template label) as the tag lists send it.
 */
public class LabelModel {

    @SerializedName("id")
    private String mId;
    @SerializedName("name")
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
