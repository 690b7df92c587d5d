package com.garlanex.app.presenter.homepage;

import com.garlanex.app.model.createproject.PictureModel;

import java.util.List;

public interface IPictureModel {

    /**
     * 获取保存的分类信息
     *
     * @param type
     * @return
     */
    List<PictureModel> getSavedData(String type);

    /**
     * 保存分类信息列表
     *
     * @param list 数据列表
     */
    void saveData(List<PictureModel> list, String type);

    /**
     * 获取保存的云图库列表
     *
     * @return
     */
    List<PictureModel> getSavedCloudData(String type);

    /**
     * 保存云图库列表
     *
     * @param list 数据列表
     */
    void saveCloudData(List<PictureModel> list);

    /**
     * 获取保存的分类信息列表
     *
     * @return
     */
    List<PictureModel> getSavedClassifyData();

    /**
     * 保存分类信息列表
     *
     * @param list 数据列表
     */
    void saveClassifyData(List<PictureModel> list);
}
