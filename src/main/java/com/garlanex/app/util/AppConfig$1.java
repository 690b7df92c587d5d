package com.garlanex.app.util;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.login.UserModel;
import com.garlanex.app.util.model.BaseDataModel;

/**
 * Exists only so getType() supplies the BaseDataModel<UserModel> response Type for the
 * device-login request.
 */
class AppConfig$1 extends TypeToken<BaseDataModel<UserModel>> {
    final /* synthetic */ AppConfig this$0;
    
    AppConfig$1(final AppConfig this$0) {
        this.this$0 = this$0;
    }
}
