/*
 * Callback that receives a successful list load's BaseListDataModel.Result of T.
 */
package com.garlanex.app.util.http;

import com.garlanex.app.util.model.BaseListDataModel;

public interface OkHttpListCallBack<T> {

    public void onLoadSuccess(BaseListDataModel.Result<T> result);

}
