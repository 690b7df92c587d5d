/*
 * Maps one picture page response into two PictureModel lists plus paging numbers, filled by Gson
 * from the keys shown in the sample comment.
 */
package com.garlanex.app.model.homepage;

import com.google.gson.annotations.SerializedName;
import com.garlanex.app.model.createproject.PictureModel;

import java.util.List;

public class PicturePageOneResult {

    /**
     * perPage : null
     * pageNumber : null
     * dataList : []
     * pictureCategories : ["adsf","asdf","asdf"]
     */

    @SerializedName("pictureCategories")
    private List<PictureModel> mPictureCategories;
    /**
     * The dataList key feeds mPictures; an empty array, as in the sample, gives an empty list, and
     * a missing key gives null.
     */
    @SerializedName("dataList")
    private List<PictureModel> mPictures;
    /**
     * A primitive int: when the key holds null, as in the sample, Gson's reflective mapping leaves
     * the default 0 in place.
     */
    @SerializedName("perPage")
    private int mPerpage;
    /**
     * Same as perPage, so a null or absent pageNumber reads back as 0.
     */
    @SerializedName("pageNumber")
    private int mPageNumber;

    public List<PictureModel> getmPictureCategories() {
        return mPictureCategories;
    }

    public void setmPictureCategories(List<PictureModel> mPictureCategories) {
        this.mPictureCategories = mPictureCategories;
    }

    public List<PictureModel> getmPictures() {
        return mPictures;
    }

    public void setmPictures(List<PictureModel> mPictures) {
        this.mPictures = mPictures;
    }

    public int getmPerpage() {
        return mPerpage;
    }

    public void setmPerpage(int mPerpage) {
        this.mPerpage = mPerpage;
    }

    public int getmPageNumber() {
        return mPageNumber;
    }

    public void setmPageNumber(int mPageNumber) {
        this.mPageNumber = mPageNumber;
    }
}
