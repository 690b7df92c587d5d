/*
 * Resets a phone account's password. It checks the verification code and new password locally,
 * then posts the mobile, code and DES-encrypted password to the reset endpoint. The outcome is
 * reported through ResetPasswordCallback. The response is parsed as a raw BaseDataModel and no
 * data is read from it, so any non-null response counts as success.
 */
package com.garlanex.app.mission.own;

import com.garlanex.app.R;
import com.garlanex.app.presenter.login.UserMessagePresenter;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.secret.Des;
import com.garlanex.app.util.string.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机账号密码重置
 */
public class AResetPasswordPhone {

    /**
     * When null, responses are ignored.
     */
    ResetPasswordCallback mCallback;

    public AResetPasswordPhone(ResetPasswordCallback callback){
        this.mCallback = callback;
    }

    /**
     * The checks run in order: empty code, empty password, then password format. A failing input
     * shows a toast only and calls neither callback method, so the caller hears nothing in that
     * case.
     */
    public void reset(MakaCommonActivity activity,String phoneNumber, String verifyCode, String password){
        if(StringUtil.isEmpty(verifyCode)){
            ToastUtil.showFailMessage(R.string.maka_code_empty);
        }else if(StringUtil.isEmpty(password)){
            ToastUtil.showFailMessage(R.string.maka_password_empty);
        }else if(!UserMessagePresenter.isPassword(password)){
            ToastUtil.showFailMessage(R.string.maka_password_length);
        }else{
            activity.showProgressDialog();

            Map<String, String> params = new HashMap<>();
            params.put("mobile", phoneNumber);
            params.put("code", verifyCode);
            params.put("password", Des.encrypt(password, "YOUR_DES_KEY"));

            // Uses the raw OkHttpCallback and BaseDataModel.class because the reset returns
            // nothing the code needs.
            OkHttpUtil.getInstance().postData(BaseDataModel.class, HttpUrl.RESET_PASSWORD_PHONE, params, new OkHttpCallback() {
                @Override
                public void onLoadSuccess(BaseDataModel model) {
                    if(mCallback != null){
                        // Only a null model is treated as failure; the body's content is never
                        // looked at.
                        if(model == null){
                            mCallback.onResetError();
                        }else{
                            mCallback.onResetSuccess();
                        }
                    }
                }
            });
        }
    }

    public interface ResetPasswordCallback{
        void onResetSuccess();
        void onResetError();
    }
}
