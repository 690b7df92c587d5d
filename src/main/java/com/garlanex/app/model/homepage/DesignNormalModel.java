/*
 * Carries seven string values mapped by Gson from JSON, each reached through a plain getter and
 * setter pair that stores and returns the value without conversion or validation.
 */
package com.garlanex.app.model.homepage;

import com.google.gson.annotations.SerializedName;

/**
 * Flat model filled by the SerializedName annotations, each naming the JSON key its field is read from; a
 * missing key leaves the field null.
 */
public class DesignNormalModel {

    /**
     * The JSON key uses an underscore, so renaming this key would stop the value from being read.
     */
    @SerializedName("first_img")
    private String mFirstImage;
    @SerializedName("id")
    private String mId;
    @SerializedName("thumb")
    private String mThumb;
    @SerializedName("name")
    private String mName;
    /**
     * The pdata value is kept as one unparsed string.
     */
    @SerializedName("pdata")
    private String mPData;
    /**
     * Kept as a String here, while MyProjectModel reads the same version key into an int.
     */
    @SerializedName("version")
    private String mVersion;
    /**
     * MyProjectModel maps the same json_url key.
     */
    @SerializedName("json_url")
    private String mJsonUrl;

    public String getmFirstImage() {
        return mFirstImage;
    }

    public void setmFirstImage(String mFirstImage) {
        this.mFirstImage = mFirstImage;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmThumb() {
        return mThumb;
    }

    public void setmThumb(String mThumb) {
        this.mThumb = mThumb;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmPData() {
        return mPData;
    }

    public void setmPData(String mPData) {
        this.mPData = mPData;
    }

    public String getmVersion() {
        return mVersion;
    }

    public void setmVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public String getmJsonUrl() {
        return mJsonUrl;
    }

    public void setmJsonUrl(String mJsonUrl) {
        this.mJsonUrl = mJsonUrl;
    }
}
