package com.garlanex.app.mission.picture;

import com.garlanex.app.model.createproject.PictureModel;

import java.util.List;

/**
 * insert pic
 */
public interface IBingSearchCallback {

    /**
     * 预搜索
     */
    void onPreSearch();
    /**
     * 搜索成功
     * @param pictureModel
     */
    void onSearchSuccess(List<PictureModel> pictureModel);

    /**
     * 搜索为空
     */
    void onSearchNull();

    /**
     * 搜索网络问题
     */
    void onNetWorkError();

}
