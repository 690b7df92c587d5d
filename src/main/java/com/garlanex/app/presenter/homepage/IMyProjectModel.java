/*
 * Defines how the user's own designs are cached, read back by key, cleared, and filled with pdata
 * from a server response.
 */
package com.garlanex.app.presenter.homepage;

import com.garlanex.app.model.homepage.MyProjectModel;

import java.util.List;

public interface IMyProjectModel {
    /**
     * 保存自己的设计的数据
     *
     * @param list 数据列表
     */
    void saveMyProjectList(List<MyProjectModel> list);

    /**
     * 从本地获取自己的数据
     *
     * @return
     */
    List<MyProjectModel> getSavedMyProjectList(String key);

    /**
     * 清空存储的数据
     */
    void clear();

    boolean getPdata(String data, MyProjectModel myProjectModel);

}
