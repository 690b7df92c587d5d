/*
 * Holds one store template as Gson parses it from a server JSON object, with each field bound to
 * its JSON key by @SerializedName and exposed through getters and setters. Identity rests on
 * template_id: getmId returns it and equals compares it, so two objects with the same template_id
 * are equal whatever else differs. A few accessors change the value as they read it, notably the
 * price read back from android_price. The push handler also builds instances by hand through the
 * setters.
 */
package com.garlanex.app.model.homepage.store;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TemplateModel {

    @SerializedName("authorThumb")
    private String mAuthorThumb;

    @SerializedName("author")
    private String mAuthor;

    @SerializedName("corner")
    private String mCorner;

    /**
     * Read from the "discount" key as a float and returned as stored, with no scaling, unlike
     * mRealPrice.
     */
    @SerializedName("discount")
    private float mDisCount;

    @SerializedName("id")
    private String mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("template_id")
    private String mTemplateId;

    @SerializedName("price")
    private float mPrice;

    @SerializedName("sale_number")
    private float mSaleNumber;

    @SerializedName("thumb")
    private String mThumb;

    @SerializedName("content")
    private String mContent;

    @SerializedName("json_url")
    private String mJsonUrl;

    @SerializedName("nickname")
    private String mNickName;

    @SerializedName("QRcodeImg")
    private String mQRcodeImg;

    @SerializedName("first_img")
    private String mFirstImg;

    /**
     * Holds the raw value from "android_price"; getmRealPrice divides it by 100 on every read,
     * while setmRealPrice stores its argument unscaled.
     */
    @SerializedName("android_price")
    private float mRealPrice;

    /**
     * Starts true. The class has a default constructor, so Gson builds the object through it, and
     * the field stays true when the JSON has no "update" key.
     */
    @SerializedName("update")
    private boolean mUpdate = true;

    @SerializedName("industry_tag")
    private String mIndustryTag;

    @SerializedName("function_tag")
    private String mFunctionTag;

    @SerializedName("designer_id")
    private long mDesignerId;

    @SerializedName("functionId")
    private int mFunctionId;

    @SerializedName("industryId")
    private int mIndustryId;

    @SerializedName("version")
    private int mVersion;

    @SerializedName("pdata")
    private String mPdata;

    /**
     * Bound to the "imgUrls" array; null when that key is absent.
     */
    @SerializedName("imgUrls")
    private List<String> mThumbNails;

    private boolean mIsBuy = true;

    /**
     * Returns mTemplateId, not mId, so a value passed to setmId never shows up here or in equals;
     * identity changes only through setmTemplateId.
     */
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
    /**
     * Divides the stored value by 100 in float arithmetic, so 1990 gives 19.9 and 5 gives 0.05;
     * after setmRealPrice(x), this getter yields x / 100.
     */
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
    /**
     * Null gives false and the same reference gives true. Another TemplateModel is equal when both
     * getmId values, that is both template ids, match under TextUtils.equals, which also counts
     * two nulls as equal. Any other type gives false.
     */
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
    /**
     * Not annotated, so with default naming Gson fills it only from a "mPageCount" key; otherwise
     * it stays 0.
     */
    private int mPageCount;

    public int getPageCount() {
        return mPageCount;
    }

    public void setPageCount(int pageCount) {
        this.mPageCount = pageCount;
    }
}
