/*
 * Declares a callback that receives a MusicListModel.
 */
package com.garlanex.app.util.presenter;

import com.garlanex.app.model.createproject.MusicListModel;

/**
 * 项目：maka_art
 */

public interface IBasePresenter {
    public void setData(MusicListModel data);

}
