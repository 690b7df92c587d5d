package com.garlanex.app.model.homepage;

import com.b.a.a.c_2;

import java.util.List;

/**
 * 获取标签结果
 */
public class GetLableResult {
    /**
     * 	功能标签
     */
    @c_2(a = "functionTags")
    private List<LabelModel> mFunctionLabels;
    /**
     * 	行业标签
     */
    @c_2(a = "industryTags")
    private List<LabelModel> mIndustryLabels;

    /**
     * Returns the list as held, so callers see null when the key is absent and changes made
     * through it affect this object.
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
