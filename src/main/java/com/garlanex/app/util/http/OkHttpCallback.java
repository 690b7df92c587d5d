/*
 * Callback that receives a successful load's result as BaseDataModel of T.
 */
package com.garlanex.app.util.http;

import com.garlanex.app.util.model.BaseDataModel;

public interface OkHttpCallback<T> {

    public void onLoadSuccess(BaseDataModel<T> result);

}
