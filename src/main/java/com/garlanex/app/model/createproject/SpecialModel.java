/*
 * Adds a boolean flag and a string id to the inherited item data, and clone copies both onto the
 * superclass copy.
 */
package com.garlanex.app.model.createproject;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class SpecialModel extends BaseItemDataModel {
    private boolean ismagic;
    private String picid;
    public boolean ismagic() {
        return ismagic;
    }

    public void setIsmagic(boolean ismagic) {
        this.ismagic = ismagic;
    }

    public String getPicid() {
        return picid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    @Override
    public SpecialModel clone(){
        // The cast needs the superclass clone to return an object of this runtime class; both
        // copied fields are a primitive and an immutable String, so the copy shares nothing it can
        // change.
        SpecialModel mSpecialModel = (SpecialModel) super.clone();
        mSpecialModel.ismagic = ismagic;
        mSpecialModel.picid = picid;
        return mSpecialModel;
    }
}
