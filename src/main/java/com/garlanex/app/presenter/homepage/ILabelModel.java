package com.garlanex.app.presenter.homepage;

import com.garlanex.app.model.homepage.LabelModel;

import java.util.List;

public interface ILabelModel {

    /**
     * 保存功能标签的list
     * @param list 标签列表
     */
    void saveFunctionLabels(List<LabelModel> list);

    /**
     * 保存作品所属行业
     * @param list 标签列表
     */
    void saveIndustryLabels(List<LabelModel> list);

    /**
     * 获取存储的功能标签
     * @return
     */
    List<LabelModel> getSavedFunctionLabels();

    /**
     * 获取存储的行业标签
     * @return
     */
    List<LabelModel> getSavedIndustryLabels();
}
