/*
 * Project entry filled by Gson, with some keys mapped to differently named fields: content into
 * mDescribe, thumb into mImageUrl and publishTime into mTime, which stays unparsed text. The id,
 * description, QR code image and thumb can be set but not read back, while the first image, time,
 * nickname and avatar can be read but not set.
 */
package com.garlanex.app.model.homepage;

import com.google.gson.annotations.SerializedName;

/**
 * A published project as the project lists and pushes send it.
 */
public class ProjectModel {

    @SerializedName("id")
    private String mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("content")
    private String mDescribe;
    /**
     * The key is spelled QRcodeImg with that exact case; Gson matches names case-sensitively.
     */
    @SerializedName("QRcodeImg")
    private String mQRcodeImg;
    @SerializedName("thumb")
    private String mImageUrl;
    @SerializedName("firstImgUrl")
    private String mFirstImageUrl;
    @SerializedName("publishTime")
    private String mTime;
    @SerializedName("nickname")
    private String mNickName;
    @SerializedName("avatar")
    private String mAvatarUrl;

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmDescribe(String mDescribe) {
        this.mDescribe = mDescribe;
    }

    public void setmQRcodeImg(String mQRcodeImg) {
        this.mQRcodeImg = mQRcodeImg;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getmFirstImageUrl() {
        return mFirstImageUrl;
    }

    public String getmTime() {
        return mTime;
    }

    public String getmNickName() {
        return mNickName;
    }

    public String getmAvatarUrl() {
        return mAvatarUrl;
    }
}
