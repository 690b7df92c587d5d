package com.garlanex.app.model.homepage.store;

import android.text.TextUtils;

import com.b.a.a.c_2;

import java.util.List;

public class TemplateModel {

    @c_2(a = "authorThumb")
    private String mAuthorThumb;

    @c_2(a = "author")
    private String mAuthor;

    @c_2(a = "corner")
    private String mCorner;

    @c_2(a = "discount")
    private float mDisCount;

    @c_2(a = "id")
    private String mId;

    @c_2(a = "title")
    private String mTitle;

    @c_2(a = "template_id")
    private String mTemplateId;

    @c_2(a = "price")
    private float mPrice;

    @c_2(a = "sale_number")
    private float mSaleNumber;

    @c_2(a = "thumb")
    private String mThumb;

    @c_2(a = "content")
    private String mContent;

    @c_2(a = "json_url")
    private String mJsonUrl;

    @c_2(a = "nickname")
    private String mNickName;

    @c_2(a = "QRcodeImg")
    private String mQRcodeImg;

    @c_2(a = "first_img")
    private String mFirstImg;

    @c_2(a = "android_price")
    private float mRealPrice;

    @c_2(a = "update")
    private boolean mUpdate = true;

    @c_2(a = "industry_tag")
    private String mIndustryTag;

    @c_2(a = "function_tag")
    private String mFunctionTag;

    @c_2(a = "designer_id")
    private long mDesignerId;

    @c_2(a = "functionId")
    private int mFunctionId;

    @c_2(a = "industryId")
    private int mIndustryId;

    @c_2(a = "version")
    private int mVersion;

    @c_2(a = "pdata")
    private String mPdata;

    @c_2(a = "imgUrls")
    private List<String> mThumbNails;

    private boolean mIsBuy = true;

    public String getmId() {
        return getmTemplateId();
    }
    public void setmId(String mId) {
        this.mId = mId;
    }
    public String getmTitle() {
        return mTitle;
    }
    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
    public float getmPrice() {
        return mPrice;
    }
    public void setmPrice(float mPrice) {
        this.mPrice = mPrice;
    }
    public float getmDisCount() {
        return mDisCount;
    }
    public void setmDisCount(float mDisCount) {
        this.mDisCount = mDisCount;
    }
    public String getmAuthor() {
        return mAuthor;
    }
    public void setmAuthor(String mAuthor) {
        this.mAuthor = mAuthor;
    }
    public String getmAuthorThumb() {
        return mAuthorThumb;
    }
    public void setmAuthorThumb(String mAuthorThumb) {
        this.mAuthorThumb = mAuthorThumb;
    }
    public String getmCorner() {
        return mCorner;
    }
    public void setmCorner(String mCorner) {
        this.mCorner = mCorner;
    }
    public String getmNickName() {
        return mNickName;
    }
    public void setmNickName(String mNickName) {
        this.mNickName = mNickName;
    }
    public String getmFirstImg() {
        return mFirstImg;
    }
    public void setmFirstImg(String mFirstImg) {
        this.mFirstImg = mFirstImg;
    }
    public String getmQRcodeImg() {
        return mQRcodeImg;
    }
    public void setmQRcodeImg(String qRcodeImg) {
        this.mQRcodeImg = qRcodeImg;
    }
    public float getmRealPrice() {
        return mRealPrice / 100;
    }
    public void setmRealPrice(float mRealPrice) {
        this.mRealPrice = mRealPrice;
    }
    public boolean ismUpdate() {
        return mUpdate;
    }
    public void setmUpdate(boolean update) {
        this.mUpdate = update;
    }
    public float getmSaleNumber() {
        return mSaleNumber;
    }
    public void setmSaleNumber(float mSaleNumber) {
        this.mSaleNumber = mSaleNumber;
    }
    public String getmIndustryTag() {
        return mIndustryTag;
    }
    public void setmIndustryTag(String mIndustryTag) {
        this.mIndustryTag = mIndustryTag;
    }
    public String getmFunctionTag() {
        return mFunctionTag;
    }
    public void setmFunctionTag(String mFunctionTag) {
        this.mFunctionTag = mFunctionTag;
    }
    public String getmContent() {
        return mContent;
    }
    public void setmContent(String mContent) {
        this.mContent = mContent;
    }
    public String getmThumb() {
        return mThumb;
    }
    public void setmThumb(String mThumb) {
        this.mThumb = mThumb;
    }
    public long getmDesignerId() {
        return mDesignerId;
    }
    public void setmDesignerId(long mDesignerId) {
        this.mDesignerId = mDesignerId;
    }
    public int getmFunctionId() {
        return mFunctionId;
    }
    public void setmFunctionId(int mFunctionId) {
        this.mFunctionId = mFunctionId;
    }
    public int getmIndustryId() {
        return mIndustryId;
    }
    public void setmIndustryId(int mIndustryId) {
        this.mIndustryId = mIndustryId;
    }
    public int getmVersion() {
        return mVersion;
    }
    public void setmVersion(int mVersion) {
        this.mVersion = mVersion;
    }
    public String getmJsonUrl() {
        return mJsonUrl;
    }
    public void setmJsonUrl(String jsonUrl) {
        this.mJsonUrl = jsonUrl;
    }
    public String getmPdata() {
        return mPdata;
    }
    public void setmPdata(String pdata) {
        this.mPdata = pdata;
    }
	public String getmTemplateId() {
		return mTemplateId;
	}
	public void setmTemplateId(String mTemplateId) {
		this.mTemplateId = mTemplateId;
	}
	public List<String> getmThumbNails() {
		return mThumbNails;
	}
	public void setmThumbNails(List<String> mThumbNails) {
		this.mThumbNails = mThumbNails;
	}
	public boolean ismIsBuy() {
        return mIsBuy;
    }
    public void setmIsBuy(boolean mIsBuy) {
        this.mIsBuy = mIsBuy;
    }
    @Override
    public boolean equals(Object o) {
        boolean eq = false;
        if(o != null) {
            if(o == this) {
                eq = true;
            } else if(o instanceof TemplateModel) {
                TemplateModel item = (TemplateModel)o;
                eq = TextUtils.equals(item.getmId(), this.getmId());
            }
        }
        return eq;
    }
    private int mPageCount;

    public int getPageCount() {
        return mPageCount;
    }

    public void setPageCount(int pageCount) {
        this.mPageCount = pageCount;
    }
}
