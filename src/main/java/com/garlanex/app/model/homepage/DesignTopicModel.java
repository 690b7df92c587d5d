package com.garlanex.app.model.homepage;

import com.b.a.a.c_2;

/**
 * One template of a topic, read from app/templates under the server's own key names.
 */
public class DesignTopicModel {

    @c_2(a = "id")
    private String mId;
    @c_2(a = "title")
    private String mName;
    @c_2(a = "firstImgUrl")
    private String mFirstImage;

    public String getmId() {
        return mId;
    }

    public String getmName() {
        return mName;
    }

    public String getmFirstImage() {
        return mFirstImage;
    }
}
