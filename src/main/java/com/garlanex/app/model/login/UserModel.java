package com.garlanex.app.model.login;

import com.b.a.a.c_2;

public class UserModel {

    @c_2(a = "acountBalance")
    private String mAcountBalance;

    @c_2(a = "token")
    private String mToken;

    @c_2(a = "uid")
    private String mUid;

    @c_2(a = "nickname")
    private String mNickname;

    @c_2(a = "thumb")
    private String mAvatar;

    @c_2(a = "level")
    private int mLevel;

    @c_2(a = "umeng_notice")
    private String mNoticeOpen;

    @c_2(a = "umeng_notice_type")
    private String mType;

    @c_2(a = "username")
    private String mUsername;

    @c_2(a = "email")
    private String mEmail;

    @c_2(a = "safe_mobile")
    private String mSafeMobile;

    @c_2(a = "check_tel")
    private int mCheckTel;

    @c_2(a = "suite_app_device_no")
    private String mAppDeviceNo;

    @c_2(a = "platform")
    private int mPlatform;

    @c_2(a = "mobile")
    private String mMobile;

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

    public String getAppDeviceNo() {
        return mAppDeviceNo;
    }

    public void setAppDeviceNo(String appDeviceNo) {
        this.mAppDeviceNo = appDeviceNo;
    }

    public String getmAcountBalance() {
        return mAcountBalance;
    }

    public void setmAcountBalance(String mAcountBalance) {
        this.mAcountBalance = mAcountBalance;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getmUid() {
        return mUid;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String email) {
        this.mEmail = email;
    }

    public String getmAvatar() {
        return mAvatar;
    }

    public void setmAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public int getmLevel() {
        return mLevel;
    }

    public void setmLevel(int mLevel) {
        this.mLevel = mLevel;
    }

    public String getmToken() {
        return mToken;
    }

    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    public String getmNickname() {
        return mNickname;
    }

    public void setmNickname(String mNickname) {
        this.mNickname = mNickname;
    }

    public String getmNoticeOpen() {
        return mNoticeOpen;
    }

    public int getmCheckTel() {
        return mCheckTel;
    }

    public void setmCheckTel(int mCheckTel) {
        this.mCheckTel = mCheckTel;
    }

    public String getmSafeMobile() {
        return mSafeMobile;
    }

    public void setmSafeMobile(String mSafeMobile) {
        this.mSafeMobile = mSafeMobile;
    }

    public int getmPlatform() {
        return mPlatform;
    }

    public void setmPlatform(int mPlatform) {
        this.mPlatform = mPlatform;
    }

    public String getmMobile() {
        return mMobile;
    }

    public void setmMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public void setmNoticeOpen(String mNoticeOpen, String mType) {
        this.mNoticeOpen = mNoticeOpen;
        this.mType = mType;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("UserModel:{");
        builder.append("uid=").append(getmUid()).append(',').append("token=").append(getmToken());
        builder.append("}");
        return builder.toString();
    }
}
