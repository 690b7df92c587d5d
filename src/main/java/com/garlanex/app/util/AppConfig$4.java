package com.garlanex.app.util;

import android.util.Log;

import com.garlanex.app.model.login.UserModel;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.string.StringUtil;

/**
 * Callback for the login request. It stores the user and syncs the saved logout info with
 * saveInfo.
 */
class AppConfig$4 implements OkHttpCallback<UserModel> {
    final /* synthetic */ AppConfig this$0;
    final /* synthetic */ String val$saveInfo;
    
    AppConfig$4(final AppConfig this$0, final String val$saveInfo) {
        this.this$0 = this$0;
        this.val$saveInfo = val$saveInfo;
    }
    
    @Override
    public void onLoadSuccess(final BaseDataModel<UserModel> baseDataModel) {
        // On a null model or null data nothing is saved or cleared, and no failure is reported.
        if (baseDataModel != null && baseDataModel.getData() != null) {
            final UserModel userModel = baseDataModel.getData();
            UserManager.saveUserModel(userModel);
            Log.d("AppConfig.logined", "userModel:" + userModel);
            // An empty saveInfo clears any previously stored logout info instead of saving an
            // empty value.
            if (StringUtil.isEmpty(this.val$saveInfo)) {
                UserManager.clearLogoutInfo();
            }
            else {
                UserManager.saveLogoutInfo(this.val$saveInfo);
            }
        }
    }
}
