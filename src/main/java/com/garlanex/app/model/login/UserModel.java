/*
 * Holds the signed-in user's profile and session data as Gson parses it from a response, with each
 * field bound to its JSON key and exposed through getters and setters. The notice switch and the
 * notice type are written together through one two-argument setter. toString prints only the uid
 * and token and leaves every other field out.
 */
package com.garlanex.app.model.login;

import com.google.gson.annotations.SerializedName;

public class UserModel {

    /**
     * The balance stays the string received under "acountBalance"; nothing here parses it as a
     * number.
     */
    @SerializedName("acountBalance")
    private String mAcountBalance;

    @SerializedName("token")
    private String mToken;

    @SerializedName("uid")
    private String mUid;

    @SerializedName("nickname")
    private String mNickname;

    /**
     * The avatar comes from the JSON key "thumb", not from a key named after the field.
     */
    @SerializedName("thumb")
    private String mAvatar;

    /**
     * The int fields, such as this one, mCheckTel and mPlatform, are 0 when their key is absent.
     */
    @SerializedName("level")
    private int mLevel;

    @SerializedName("umeng_notice")
    private String mNoticeOpen;

    @SerializedName("umeng_notice_type")
    private String mType;

    @SerializedName("username")
    private String mUsername;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("safe_mobile")
    private String mSafeMobile;

    @SerializedName("check_tel")
    private int mCheckTel;

    @SerializedName("suite_app_device_no")
    private String mAppDeviceNo;

    @SerializedName("platform")
    private int mPlatform;

    @SerializedName("mobile")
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

    /**
     * This is the only setter for mNoticeOpen, and it also overwrites mType, so pass the current
     * type when only the switch changes.
     */
    public void setmNoticeOpen(String mNoticeOpen, String mType) {
        this.mNoticeOpen = mNoticeOpen;
        this.mType = mType;
    }

    /**
     * Builds text of the form UserModel:{uid=42,token=abc}; a null uid or token is appended as the
     * word null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("UserModel:{");
        builder.append("uid=").append(getmUid()).append(',').append("token=").append(getmToken());
        builder.append("}");
        return builder.toString();
    }
}
