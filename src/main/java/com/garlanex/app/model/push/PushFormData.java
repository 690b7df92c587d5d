/*
 * Holds a form push payload, with the title from "title" and the form id from "id"; handlePushForm
 * passes both to the form list screen.
 */
package com.garlanex.app.model.push;

import com.google.gson.annotations.SerializedName;

public class PushFormData {

    @SerializedName("title")
    private String mTitle;

    @SerializedName("id")
    private String mFormId;

    public String getmFormId() {
        return mFormId;
    }

    public void setmFormId(String mFormId) {
        this.mFormId = mFormId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
