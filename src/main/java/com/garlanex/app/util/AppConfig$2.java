package com.garlanex.app.util;

import android.util.Log;

import com.garlanex.app.model.login.UserModel;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.model.BaseDataModel;

/**
 * Callback for the device-login request. It stores the user when data comes back.
 */
class AppConfig$2 implements OkHttpCallback<UserModel> {
    final /* synthetic */ AppConfig this$0;
    final /* synthetic */ Runnable val$callback;
    
    AppConfig$2(final AppConfig this$0, final Runnable val$callback) {
        this.this$0 = this$0;
        this.val$callback = val$callback;
    }
    
    @Override
    public void onLoadSuccess(final BaseDataModel<UserModel> baseDataModel) {
        // Either a null model or a model with null data counts as a failed login.
        if (baseDataModel != null && baseDataModel.getData() != null) {
            final UserModel userModel = baseDataModel.getData();
            UserManager.saveUserModel(userModel);
            Log.i("AppConfig", "logined");
        }
        else {
            Log.e("AppConfig.login", "登录失败");
        }
        // The callback runs on both success and failure, so callers must check
        // UserManager.isLogin() themselves.
        if (this.val$callback != null) {
            this.val$callback.run();
        }
    }
}
