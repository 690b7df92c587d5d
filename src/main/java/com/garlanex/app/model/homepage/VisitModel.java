/*
 * Maps a visit entry from JSON through Gson into five strings: title, description, report link,
 * thumbnail and QR code image.
 */
package com.garlanex.app.model.homepage;

import com.google.gson.annotations.SerializedName;

public class VisitModel {

    @SerializedName("title")
    private String mTitle;
    /**
     * The JSON key project_description feeds mDescription.
     */
    @SerializedName("project_description")
    private String mDescription;
    /**
     * The JSON key report_url feeds mVisitUrl.
     */
    @SerializedName("report_url")
    private String mVisitUrl;
    @SerializedName("thumb")
    private String mThumb;
    /**
     * The key starts with a lowercase q, unlike QRcodeImg in MyProjectModel; key matching is
     * case-sensitive, so a response using the other spelling leaves this null.
     */
    @SerializedName("qRcodeImg")
    private String mQRcodeImg;

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmVisitUrl() {
        return mVisitUrl;
    }

    public void setmVisitUrl(String mVisitUrl) {
        this.mVisitUrl = mVisitUrl;
    }

    public String getmThumb() {
        return mThumb;
    }

    public void setmThumb(String mThumb) {
        this.mThumb = mThumb;
    }

    public String getmQRcodeImg() {
        return mQRcodeImg;
    }

    public void setmQRcodeImg(String mQRcodeImg) {
        this.mQRcodeImg = mQRcodeImg;
    }
}
