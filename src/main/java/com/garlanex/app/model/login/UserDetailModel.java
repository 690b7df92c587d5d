package com.garlanex.app.model.login;

import com.b.a.a.c_2;

/**
 * 用户详细信息: the user's reply from the server, and what UserManager keeps in the "user"
 * preferences.
 */
public class UserDetailModel {

    @c_2(a = "uid")
    private String mUid;

    @c_2(a = "token")
    private String mToken;

    @c_2(a = "nickname")
    private String mNickname;

    @c_2(a = "email")
    private String mEmail;

    @c_2(a = "thumb")
    private String mAvatar;

    @c_2(a = "level")
    private int mLevel;

    @c_2(a = "umeng_notice")
    private String mNoticeOpen;

    @c_2(a = "umeng_notice_type")
    private String mType;

    @c_2(a = "acountBalance")
    private String mAcountBalance;

    @c_2(a = "username")
    private String mUserName;

    @c_2(a = "company")
    private String mCompany;

    @c_2(a = "truename")
    private String mTrueName;

    @c_2(a = "province")
    private String mProvince;

    @c_2(a = "city")
    private String mCity;

    @c_2(a = "industry")
    private String mIndustry;

    @c_2(a = "mobile")
    private String mMobile;

    @c_2(a = "check_tel")
    private int mCheckTel;

    @c_2(a = "platform")
    private int mPlatform;

    @c_2(a = "safe_mobile")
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
