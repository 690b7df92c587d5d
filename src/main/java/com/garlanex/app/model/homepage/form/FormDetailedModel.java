package com.garlanex.app.model.homepage.form;

import com.b.a.a.c_2;

import java.util.List;

/**
 * The head of one form's submission list: the counts sent with a page, and the column titles
 * (the names of fields f1..fN) set by the presenter.
 */
public class FormDetailedModel {

    @c_2(a = "total")
    private int mTotal;
    @c_2(a = "starCount")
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
