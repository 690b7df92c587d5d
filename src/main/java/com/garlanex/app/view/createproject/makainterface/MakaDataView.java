/*
 * Contract for a view that holds a BaseDataModel and returns its data as a string.
 */
package com.garlanex.app.view.createproject.makainterface;

import com.garlanex.app.model.createproject.BaseDataModel;

public interface MakaDataView {
    public BaseDataModel getBaseDataModel();
    public void setData(BaseDataModel baseDataModel);
    public boolean isHaveChild();
    public String getData();
}
