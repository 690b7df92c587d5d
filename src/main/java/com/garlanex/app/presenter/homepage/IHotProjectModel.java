package com.garlanex.app.presenter.homepage;

import com.garlanex.app.model.homepage.ProjectModel;

import java.util.List;

public interface IHotProjectModel {

    /**
     * 存储最热数据
     * @param list
     */
    void saveHotList(List<ProjectModel> list);

    /**
     * 读取最热数据
     * @return
     */
    List<ProjectModel> getSavedHotList();

    /**
     * 存储最新数据
     * @param list
     */
    void saveNewList(List<ProjectModel> list);

    /**
     * 读取最新数据
     * @return
     */
    List<ProjectModel> getSavedNewList();

}
