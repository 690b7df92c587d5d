/*
 * View contract that PresenterAddPage casts its activity to; the presenter clears and refills the
 * list behind getAdapter().
 */
package com.garlanex.app.presenter.createproject;

import com.garlanex.app.adapter.MakaBaseAdapter;
import com.garlanex.app.model.createproject.AddPageModel;

import java.util.List;

public interface IAddOnePageView {
    void setData(List<AddPageModel> list);
    MakaBaseAdapter getAdapter();
}
