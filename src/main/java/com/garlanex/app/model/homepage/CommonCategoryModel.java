/*
 * One category with an int id, a name and a thumb, filled by Gson from the id, name and thumb keys
 * and passed between screens as a Parcelable.
 */
package com.garlanex.app.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One template category (a tab of the template browser); an id of -1 marks the tab of one
 * template's pages, whose template id is then held in the thumb field.
 */
public class CommonCategoryModel implements Parcelable {

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("thumb")
    private String mThumb;

    public CommonCategoryModel() {
    }

    /**
     * Reads the int first and then the two strings, matching writeToParcel; the id must stay
     * written with writeInt, since reading it as a string would shift every field.
     */
    protected CommonCategoryModel(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        mThumb = in.readString();
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmThumb() {
        return mThumb;
    }

    public void setmThumb(String mThumb) {
        this.mThumb = mThumb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeString(mThumb);
    }

    /**
     * Android rebuilds the model through this field by its exact name; newArray leaves every slot
     * null.
     */
    public static final Creator<CommonCategoryModel> CREATOR = new Creator<CommonCategoryModel>() {
        @Override
        public CommonCategoryModel createFromParcel(Parcel in) {
            return new CommonCategoryModel(in);
        }

        @Override
        public CommonCategoryModel[] newArray(int size) {
            return new CommonCategoryModel[size];
        }
    };
}
