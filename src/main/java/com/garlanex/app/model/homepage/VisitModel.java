package com.garlanex.app.model.homepage;

import com.b.a.a.c_2;

/**
 * Model read from JSON; the key qRcodeImg starts with a lowercase q, unlike QRcodeImg in
 * MyProjectModel, so the two keys are not interchangeable.
 */
public class VisitModel {

    @c_2(a = "title")
    private String mTitle;
    @c_2(a = "project_description")
    private String mDescription;
    /**
     * Read from report_url, not from statUrl as in MyProjectModel.
     */
    @c_2(a = "report_url")
    private String mVisitUrl;
    @c_2(a = "thumb")
    private String mThumb;
    @c_2(a = "qRcodeImg")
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
