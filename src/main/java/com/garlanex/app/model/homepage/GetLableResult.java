/*
 * Receives the two label lists of one response, mapped by Gson from the functionTags and
 * industryTags keys into LabelModel lists.
 */
package com.garlanex.app.model.homepage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取标签结果
 */
public class GetLableResult {
    /**
     * 	功能标签
     */
    @SerializedName("functionTags")
    private List<LabelModel> mFunctionLabels;
    /**
     * 	行业标签
     */
    @SerializedName("industryTags")
    private List<LabelModel> mIndustryLabels;

    /**
     * Returns the stored list itself, so changes a caller makes are seen by every holder of this
     * result; null if the key was absent.
     */
    public List<LabelModel> getmFunctionLabels() {
        return mFunctionLabels;
    }

    public void setmFunctionLabels(List<LabelModel> mFunctionLabels) {
        this.mFunctionLabels = mFunctionLabels;
    }

    public List<LabelModel> getmIndustryLabels() {
        return mIndustryLabels;
    }

    public void setmIndustryLabels(List<LabelModel> mIndustryLabels) {
        this.mIndustryLabels = mIndustryLabels;
    }
}
