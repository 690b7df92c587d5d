/*
 * Gson fills a pushed project from the JSON: id, title, description, QR code image and thumbnail
 * all arrive as strings and are read only through the getters.
 */
package com.garlanex.app.model.push;

import com.google.gson.annotations.SerializedName;

public class PushProject {
    @SerializedName("id")
    private String mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("description")
    private String mDescription;

    /**
     * JSON keys are case-sensitive, so the payload must spell this one exactly QRcodeImg.
     */
    @SerializedName("QRcodeImg")
    private String mQRcodeImg;

    @SerializedName("thumb")
    private String mThumb;

    public String getmId() {
        return mId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmDescription() {
        return mDescription;
    }

    public String getmQRcodeImg() {
        return mQRcodeImg;
    }

    public String getmThumb() {
        return mThumb;
    }
}
