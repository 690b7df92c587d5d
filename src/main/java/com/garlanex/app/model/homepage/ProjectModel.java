package com.garlanex.app.model.homepage;

import com.b.a.a.c_2;

/**
 * A published project as the project lists and pushes send it.
 */
public class ProjectModel {

    @c_2(a = "id")
    private String mId;
    @c_2(a = "title")
    private String mTitle;
    @c_2(a = "content")
    private String mDescribe;
    @c_2(a = "QRcodeImg")
    private String mQRcodeImg;
    @c_2(a = "thumb")
    private String mImageUrl;
    @c_2(a = "firstImgUrl")
    private String mFirstImageUrl;
    @c_2(a = "publishTime")
    private String mTime;
    @c_2(a = "nickname")
    private String mNickName;
    @c_2(a = "avatar")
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
