/*
 * View callback that fills the settings detail screen from a UserDetailModel.
 */
package com.garlanex.app.presenter.own;

import com.garlanex.app.model.login.UserDetailModel;

public interface ISettingDetailView {
    public void setViewData(UserDetailModel model);
}
