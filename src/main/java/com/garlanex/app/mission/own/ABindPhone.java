/*
 * Checks the phone-binding form, then posts the mobile number, verification code and DES-encrypted
 * password to the bind endpoint. It reports the outcome through the BindPhoneCallback given at
 * construction. If validation fails, a toast is shown and no request is sent. A response whose
 * user carries a token stores that token through UserManager and then calls onBindSuccess. A
 * missing body, missing data or missing token calls onBindError.
 */
package com.garlanex.app.mission.own;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.R;
import com.garlanex.app.model.login.UserModel;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.presenter.login.UserMessagePresenter;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.secret.Des;
import com.garlanex.app.util.string.StringUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号码请求
 */
public class ABindPhone {

    /**
     * Receives the bind result. When it is null the response is ignored entirely, and the token is
     * not saved either.
     */
    BindPhoneCallback mCallback;

    public ABindPhone(BindPhoneCallback callback) {
        this.mCallback = callback;
    }

    /**
     * The checks run in order (empty code, empty password, then password format), so only the
     * first failure is toasted. phoneNumber itself is not checked here.
     */
    public void bind(MakaCommonActivity activity, String phoneNumber, String verifyCode, String password) {
        if (StringUtil.isEmpty(verifyCode)) {
            ToastUtil.showFailMessage(R.string.maka_code_empty);
        } else if (StringUtil.isEmpty(password)) {
            ToastUtil.showFailMessage(R.string.maka_password_empty);
        } else if (!UserMessagePresenter.isPassword(password)) {
            ToastUtil.showFailMessage(R.string.maka_password_length);
        } else {
            activity.showProgressDialog();
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phoneNumber);
            params.put("code", verifyCode);
            // The password never goes into the form in plain text, only DES-encrypted.
            params.put("password", Des.encrypt(password, "YOUR_DES_KEY"));

            // The anonymous TypeToken subclass keeps the generic type, so the response is parsed
            // as BaseDataModel<UserModel> and not a raw model.
            Type type = new TypeToken<BaseDataModel<UserModel>>() {
            }.getType();
            OkHttpUtil.getInstance().postData(type, HttpUrl.BIND_PHONE, params, new OkHttpCallback<UserModel>() {
                @Override
                public void onLoadSuccess(BaseDataModel<UserModel> model) {
                    if (mCallback != null) {
                        if (model == null || model.getData() == null) {
                            mCallback.onBindError();
                        } else {
                            UserModel userData = model.getData();
                            // The token decides success here. A user record that comes back
                            // without a token still ends in onBindError.
                            if (userData.getmToken() != null) {
                                ToastUtil.showNormalMessage(R.string.maka_bind_success);
                                UserManager.getInstance().saveToken(userData.getmToken());

                                mCallback.onBindSuccess();//绑定成功
                            } else {
                                mCallback.onBindError();
                            }
                        }
                    }
                }
            });
        }
    }


    public interface BindPhoneCallback {
        void onBindSuccess();

        void onBindError();
    }
}
