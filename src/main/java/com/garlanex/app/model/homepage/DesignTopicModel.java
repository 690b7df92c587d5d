/*
 * Read-only template entry; the title key fills mName and firstImgUrl fills mFirstImage, so
 * renaming a field keeps its key.
 */
package com.garlanex.app.model.homepage;

import com.google.gson.annotations.SerializedName;

/**
 * One template of a topic, read from app/templates under the server's own key names.
 */
public class DesignTopicModel {

    @SerializedName("id")
    private String mId;
    @SerializedName("title")
    private String mName;
    @SerializedName("firstImgUrl")
    private String mFirstImage;

    public String getmId() {
        return mId;
    }

    public String getmName() {
        return mName;
    }

    public String getmFirstImage() {
        return mFirstImage;
    }
}
