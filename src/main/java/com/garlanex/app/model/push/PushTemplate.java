/*
 * Holds a template push payload, with the template id from the "id" key and the title from
 * "title"; handleTemplate copies both into a TemplateModel.
 */
package com.garlanex.app.model.push;

import com.google.gson.annotations.SerializedName;

public class PushTemplate {
    @SerializedName("id")
    private String mTemplateId;

    @SerializedName("title")
    private String mTitle;

    public String getmTemplateId() {
        return mTemplateId;
    }

    public void setmTemplateId(String mTemplateId) {
        this.mTemplateId = mTemplateId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
