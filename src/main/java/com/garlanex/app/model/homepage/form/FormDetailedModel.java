/*
 * Holds a submission list's total and starred counts, both 0 when their keys are missing, and a
 * column title list that is null until setTitle runs.
 */
package com.garlanex.app.model.homepage.form;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The head of one form's submission list: the counts sent with a page, and the column titles
 * (the names of fields f1..fN) set by the presenter.
 */
public class FormDetailedModel {

    @SerializedName("total")
    private int mTotal;
    @SerializedName("starCount")
    private int mStarCount;
    private List<String> mTitle;

    public int getmTotal() {
        return mTotal;
    }

    public int getmStarCount() {
        return mStarCount;
    }

    public List<String> getTitle() {
        return mTitle;
    }

    public void setTitle(List<String> title) {
        this.mTitle = title;
    }
}
