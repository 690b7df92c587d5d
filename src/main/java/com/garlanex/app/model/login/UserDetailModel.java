/*
 * Mirrors the user record: Gson maps each server key onto an m-prefixed field, and the setters let
 * the same object be rebuilt or edited field by field. Most values stay strings, while level,
 * check_tel and platform are ints that read 0 when their keys are absent.
 */
package com.garlanex.app.model.login;

import com.google.gson.annotations.SerializedName;

/**
 * 用户详细信息: the user's reply from the server, and what UserManager keeps in the "user"
 * preferences.
 */
public class UserDetailModel {

    /**
     * The uid and token are plain strings and are not checked for null or empty here.
     */
    @SerializedName("uid")
    private String mUid;

    @SerializedName("token")
    private String mToken;

    @SerializedName("nickname")
    private String mNickname;

    @SerializedName("email")
    private String mEmail;

    /**
     * The thumb key holds the avatar, so renaming the field must keep the annotation.
     */
    @SerializedName("thumb")
    private String mAvatar;

    /**
     * Has a setter but no getter, so the level can be stored but not read through this class.
     */
    @SerializedName("level")
    private int mLevel;

    /**
     * Both notice fields are set together through setmNoticeOpen, which keeps the open flag and
     * its type from drifting apart.
     */
    @SerializedName("umeng_notice")
    private String mNoticeOpen;

    @SerializedName("umeng_notice_type")
    private String mType;

    /**
     * The key is spelled acountBalance and must match the server exactly; the balance stays text,
     * so no rounding happens here.
     */
    @SerializedName("acountBalance")
    private String mAcountBalance;

    /**
     * Both setmUserName and setUsername write this same field; either name may be used.
     */
    @SerializedName("username")
    private String mUserName;

    @SerializedName("company")
    private String mCompany;

    @SerializedName("truename")
    private String mTrueName;

    @SerializedName("province")
    private String mProvince;

    @SerializedName("city")
    private String mCity;

    @SerializedName("industry")
    private String mIndustry;

    @SerializedName("mobile")
    private String mMobile;

    /**
     * An int rather than a boolean; its meaning is not checked here, so any number is kept as
     * given.
     */
    @SerializedName("check_tel")
    private int mCheckTel;

    @SerializedName("platform")
    private int mPlatform;

    /**
     * Kept apart from mMobile; setting one never changes the other.
     */
    @SerializedName("safe_mobile")
    private String mSafeMobile;

    public String getmUid() {
        return mUid;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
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

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmAvatar() {
        return mAvatar;
    }

    public void setmAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public void setmLevel(int mLevel) {
        this.mLevel = mLevel;
    }

    public String getmNoticeOpen() {
        return mNoticeOpen;
    }

    public String getmType() {
        return mType;
    }

    public void setmNoticeOpen(String mNoticeOpen, String mType) {
        this.mNoticeOpen = mNoticeOpen;
        this.mType = mType;
    }

    public String getmAcountBalance() {
        return mAcountBalance;
    }

    public void setmAcountBalance(String mAcountBalance) {
        this.mAcountBalance = mAcountBalance;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public void setUsername(String username) {
        this.mUserName = username;
    }

    public String getmCompany() {
        return mCompany;
    }

    public void setmCompany(String mCompany) {
        this.mCompany = mCompany;
    }

    public String getmTrueName() {
        return mTrueName;
    }

    public void setmTrueName(String mTrueName) {
        this.mTrueName = mTrueName;
    }

    public String getmProvince() {
        return mProvince;
    }

    public void setmProvince(String mProvince) {
        this.mProvince = mProvince;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public String getmIndustry() {
        return mIndustry;
    }

    public void setmIndustry(String mIndustry) {
        this.mIndustry = mIndustry;
    }

    public String getmMobile() {
        return mMobile;
    }

    public void setmMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public int getmCheckTel() {
        return mCheckTel;
    }

    public void setmCheckTel(int mCheckTel) {
        this.mCheckTel = mCheckTel;
    }

    public int getmPlatform() {
        return mPlatform;
    }

    public void setmPlatform(int mPlatform) {
        this.mPlatform = mPlatform;
    }

    public String getmSafeMobile() {
        return mSafeMobile;
    }

    public void setmSafeMobile(String mSafeMobile) {
        this.mSafeMobile = mSafeMobile;
    }
}
