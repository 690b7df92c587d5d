/*
 * Holds a template-list push payload, with the topic id from the "id" key and its title from
 * "title"; handleTemplateList copies both into a LabelModel.
 */
package com.garlanex.app.model.push;

import com.google.gson.annotations.SerializedName;

public class PushTopicTemplateList {
    @SerializedName("id")
    private String mTopicId;

    @SerializedName("title")
    private String mTitle;

    public String getmTopicId() {
        return mTopicId;
    }

    public void setmTopicId(String mTopicId) {
        this.mTopicId = mTopicId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
