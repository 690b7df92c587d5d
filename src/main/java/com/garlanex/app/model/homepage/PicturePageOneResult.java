package com.garlanex.app.model.homepage;

import com.b.a.a.c_2;
import com.garlanex.app.model.createproject.PictureModel;

import java.util.List;

/**
 * Page result whose perPage and pageNumber may be null in the response, as in the sample below.
 * They map to int fields, so a null value is read as 0.
 */
public class PicturePageOneResult {

    /**
     * perPage : null
     * pageNumber : null
     * dataList : []
     * pictureCategories : ["adsf","asdf","asdf"]
     */

    @c_2(a = "pictureCategories")
    private List<PictureModel> mPictureCategories;
    @c_2(a = "dataList")
    private List<PictureModel> mPictures;
    @c_2(a = "perPage")
    private int mPerpage;
    @c_2(a = "pageNumber")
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
