/*
 * Holds one project's data. Gson fills most fields from their SerializedName keys, and the
 * Parcelable pair writeToParcel and CREATOR copy a fixed subset between components. writeToParcel
 * writes 22 values in a set order and createFromParcel reads them back in exactly that order, so
 * both lists must change together and keep the same types at each position. Fields outside the
 * list, such as mFormUrl, mVersion, mJsonUrl or formId, come back null or 0 after a round trip
 * because the restored object starts from new MyProjectModel().
 */
package com.garlanex.app.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Project model read from JSON through SerializedName and passed between components as a Parcelable; only
 * part of its fields survive parceling.
 */
public class MyProjectModel implements Parcelable {
    @SerializedName("id")
    private String mId;
    /**
     * The JSON title key lands in mName, not in a field named after it.
     */
    @SerializedName("title")
    private String mName;
    @SerializedName("content")
    private String mDescription;
    @SerializedName("publishTime")
    private String mTime;
    /**
     * formData and statData are kept as raw strings; nothing here parses them into numbers.
     */
    @SerializedName("formData")
    private String mFormSize;
    @SerializedName("statData")
    private String mVisitSize;
    @SerializedName("thumb")
    private String mThumb;
    @SerializedName("statUrl")
    private String mVisitUrl;
    @SerializedName("formUrl")
    private String mFormUrl;
    /**
     * Has no SerializedName key, so it is never read from JSON and only filled by the setter or from a
     * parcel.
     */
    private ArrayList<String> mPicUrls;
    /**
     * Has no SerializedName key; it travels through the parcel and setmMusicJson.
     */
    private String mMusicJson;
    /**
     * A primitive int, so an absent hasForm key leaves 0; it is not written to the parcel.
     */
    @SerializedName("hasForm")
    private int mHasForm;
    @SerializedName("createTime")
    private String mCreateTime;
    @SerializedName("updateTime")
    private String mUpdateTime;
    @SerializedName("QRcodeImg")
    private String mQRcodeImg;
    /**
     * Has no SerializedName key; it is set through setmPdata and kept across parceling.
     */
    private String mPdata;
    @SerializedName("category_id")
    private String mCategoryId;
    @SerializedName("functionTag")
    private String mFunctionTag;
    @SerializedName("industryTag")
    private String mIndustryTag;
    @SerializedName("functionId")
    private String mFunctionId;
    @SerializedName("industryId")
    private String mIndustryId;
    /**
     * Read from firstImg, while mFirstImg below reads first_img; only this field is parceled, so
     * mFirstImg is null after a round trip.
     */
    @SerializedName("firstImg")
    private String mFirstImage;
    @SerializedName("first_img")
    private String mFirstImg;
    @SerializedName("template_id")
    private String mTemplateId;
    /**
     * Has no SerializedName key and is reached through two getter and setter pairs that read and write the
     * same field.
     */
    private int isPcProject;
    /**
     * Not mapped from a JSON key and false by default; parceled as the int 1 or 0.
     */
    private boolean isNewGuide = false;
    /**
     * Not written to the parcel, so a restored copy reports version 0.
     */
    @SerializedName("version")
    private int mVersion;
    @SerializedName("default_event_pid")
    private String mDefaultEventPid;
    @SerializedName("status")
    private String mStatus;
    /**
     * mPromoteHot and mPromoteRecom are strings and are not parceled, while the int mPromote is.
     */
    @SerializedName("promotehot")
    private String mPromoteHot;//超级热卖
    @SerializedName("promoterecom")
    private String mPromoteRecom;//精品推荐
    @SerializedName("promote")
    private int mPromote;
    @SerializedName("collection_count")
    private String mCollectionCount;
    @SerializedName("json_url")
    private String mJsonUrl;
    /**
     * Parceled last, so it must stay the final value read in createFromParcel.
     */
    @SerializedName("red")
    private String red;
    @SerializedName("formNum")
    private String formNum;
    /**
     * Starts as an empty string, so getFormTitle returns "" rather than null until JSON or the
     * setter replaces it; a parceled copy returns "" again.
     */
    private String formTitle = "";
    /**
     * Not parceled, so it is null on a restored copy.
     */
    private String formId;

    public String getRed() {
        return red;
    }

    public void setRed(String red) {
        this.red = red;
    }

    public String getFormTitle() {
        return formTitle;
    }

    public void setFormTitle(String formTitle) {
        this.formTitle = formTitle;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getFormNum() {
        return formNum;
    }

    public void setFormNum(String formNum) {
        this.formNum = formNum;
    }

    public boolean isNewGuide() {
        return isNewGuide;
    }

    public void setIsNewGuide(boolean isNewGuide) {
        this.isNewGuide = isNewGuide;
    }

    public String getmQRcodeImg() {
        return mQRcodeImg;
    }

    public String getmFirstImage() {
        return mFirstImage;
    }

    public void setmFirstImage(String mFirstImage) {
        this.mFirstImage = mFirstImage;
    }

    public String getmTemplateId() {
        return mTemplateId;
    }

    public void setmTemplateId(String mTemplateId) {
        this.mTemplateId = mTemplateId;
    }

    public void setmQRcodeImg(String mQRcodeImg) {
        this.mQRcodeImg = mQRcodeImg;
    }

    public String getmFunctionId() {
        return mFunctionId;
    }

    public void setmFunctionId(String mFunctionId) {
        this.mFunctionId = mFunctionId;
    }

    public String getmIndustryId() {
        return mIndustryId;
    }

    public void setmIndustryId(String mIndustryId) {
        this.mIndustryId = mIndustryId;
    }

    public String getmCreateTime() {
        return mCreateTime;
    }

    public void setmCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public String getmUpdateTime() {
        return mUpdateTime;
    }

    public void setmUpdateTime(String mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    public String getmFunctionTag() {
        return mFunctionTag;
    }

    public void setmFunctionTag(String mFunctionTag) {
        this.mFunctionTag = mFunctionTag;
    }

    public String getmIndustryTag() {
        return mIndustryTag;
    }

    public void setmIndustryTag(String mIndustryTag) {
        this.mIndustryTag = mIndustryTag;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }

    public String getmFormSize() {
        return mFormSize;
    }

    public void setmFormSize(String mFormSize) {
        this.mFormSize = mFormSize;
    }

    public String getmVisitSize() {
        return mVisitSize;
    }

    public void setmVisitSize(String mVisitSize) {
        this.mVisitSize = mVisitSize;
    }

    public String getmThumb() {
        return mThumb;
    }

    public void setmThumb(String mThumb) {
        this.mThumb = mThumb;
    }

    public String getmPdata() {
        return mPdata;
    }

    public void setmPdata(String mPdata) {
        this.mPdata = mPdata;
    }

    public String getmVisitUrl() {
        return mVisitUrl;
    }

    public void setmVisitUrl(String mVisitUrl) {
        this.mVisitUrl = mVisitUrl;
    }

    public String getmFormUrl() {
        return mFormUrl;
    }

    public void setmFormUrl(String mFormUrl) {
        this.mFormUrl = mFormUrl;
    }

    public ArrayList<String> getmPicUrls() {
        return mPicUrls;
    }

    public void setmPicUrls(ArrayList<String> mPicUrls) {
        this.mPicUrls = mPicUrls;
    }

    public String getmMusicJson() {
        return mMusicJson;
    }

    public void setmMusicJson(String mMusicJson) {
        this.mMusicJson = mMusicJson;
    }

    public int getmHasForm() {
        return mHasForm;
    }

    public void setmHasForm(int mHasForm) {
        this.mHasForm = mHasForm;
    }

    public String getmCategoryId() {
        return mCategoryId;
    }

    public void setmCategoryId(String mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    /**
     * Returns 0, reporting no special contents such as file descriptors in the parcel.
     */
    public int describeContents() {
        return 0;
    }

    public int isPcProject() {
        return isPcProject;
    }

    /**
     * createFromParcel restores the value through this setter.
     */
    public void setPcProject(int pcProject) {
        isPcProject = pcProject;
    }

    public int getmPromote() {
        return mPromote;
    }

    public void setmPromote(int mPromote) {
        this.mPromote = mPromote;
    }

    public int getIsPcProject() {
        return isPcProject;
    }

    public void setIsPcProject(int isPcProject) {
        this.isPcProject = isPcProject;
    }

    public int getmVersion() {
        return mVersion;
    }

    public void setmVersion(int mVersion) {
        this.mVersion = mVersion;
    }

    public String getmDefaultEventPid() {
        return mDefaultEventPid;
    }

    public void setmDefaultEventPid(String mDefaultEventPid) {
        this.mDefaultEventPid = mDefaultEventPid;
    }

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getmPromoteHot() {
        return mPromoteHot;
    }

    public void setmPromoteHot(String mPromoteHot) {
        this.mPromoteHot = mPromoteHot;
    }

    public String getmPromoteRecom() {
        return mPromoteRecom;
    }

    public void setmPromoteRecom(String mPromoteRecom) {
        this.mPromoteRecom = mPromoteRecom;
    }

    public String getmFirstImg() {
        return mFirstImg;
    }

    public void setmFirstImg(String mFirstImg) {
        this.mFirstImg = mFirstImg;
    }

    public String getmCollectionCount() {
        return mCollectionCount;
    }

    public void setmCollectionCount(String mCollectionCount) {
        this.mCollectionCount = mCollectionCount;
    }

    public String getmJsonUrl() {
        return mJsonUrl;
    }

    public void setmJsonUrl(String mJsonUrl) {
        this.mJsonUrl = mJsonUrl;
    }

    /**
     * Writes 22 values whose order and types createFromParcel mirrors one for one; inserting a
     * write anywhere but the end shifts every later read onto the wrong value.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mId);
        parcel.writeString(mName);
        parcel.writeString(mDescription);
        parcel.writeString(mTime);
        parcel.writeString(mThumb);
        parcel.writeString(mPdata);
        // createFromParcel always reads this into a fresh list, so a restored model has a non-null
        // mPicUrls even when the original held null.
        parcel.writeStringList(mPicUrls);
        parcel.writeString(mFunctionTag);
        parcel.writeString(mIndustryId);
        parcel.writeString(mCreateTime);
        parcel.writeString(mUpdateTime);
        parcel.writeString(mQRcodeImg);
        parcel.writeString(mIndustryTag);
        parcel.writeString(mFunctionId);
        parcel.writeString(mFirstImage);
        parcel.writeString(mTemplateId);
        parcel.writeString(mMusicJson);
        parcel.writeString(mCategoryId);
        // Read back as an int at the same position by setPcProject.
        parcel.writeInt(isPcProject);
        // The boolean goes out as 1 or 0 and is restored with a check for 1: true gives 1, which
        // compares equal to 1 and restores true; any other int restores false.
        parcel.writeInt(isNewGuide ? 1 : 0);
        parcel.writeInt(mPromote);
        parcel.writeString(red);
    }

    /**
     * The framework finds this creator through the static field named CREATOR, so the name must
     * not change.
     */
    public static final Parcelable.Creator<MyProjectModel> CREATOR = new Parcelable.Creator<MyProjectModel>() {
        // Returns an array of the given size with every slot null.
        public MyProjectModel[] newArray(int size) {
            return new MyProjectModel[size];
        }

        public MyProjectModel createFromParcel(Parcel source) {
            // Starts from the no-argument constructor, so every field not read below keeps its
            // default: null strings, 0 ints and false, with formTitle back at "".
            MyProjectModel item = new MyProjectModel();

            item.setmId(source.readString());
            item.setmName(source.readString());
            item.setmDescription(source.readString());
            item.setmTime(source.readString());
            item.setmThumb(source.readString());
            item.setmPdata(source.readString());
            // A new list is passed in for readStringList to fill, and that same list becomes
            // mPicUrls.
            ArrayList<String> lstPics = new ArrayList<String>();
            source.readStringList(lstPics);
            item.setmPicUrls(lstPics);
            item.setmFunctionTag(source.readString());
            item.setmIndustryId(source.readString());
            item.setmCreateTime(source.readString());
            item.setmUpdateTime(source.readString());
            item.setmQRcodeImg(source.readString());
            item.setmIndustryTag(source.readString());
            item.setmFunctionId(source.readString());
            item.setmFirstImage(source.readString());
            item.setmTemplateId(source.readString());
            item.setmMusicJson(source.readString());
            item.setmCategoryId(source.readString());
            // Matches the int written for isPcProject, which sits just before the isNewGuide and
            // mPromote ints.
            item.setPcProject(source.readInt());
            item.setIsNewGuide(source.readInt()==1);
            item.setmPromote(source.readInt());
            item.setRed(source.readString());

            return item;
        }
    };
}
