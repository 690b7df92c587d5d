/*
 * Requests SMS verification codes for three purposes: registration, password reset and binding a
 * phone. Each public entry point first checks the number; a bad one gets a toast and
 * onVerifyError. Otherwise the entry point shows the progress dialog and passes the number and a
 * purpose-specific URL to getVerify. getVerify posts the mobile and reports back through
 * GetVerifyCallback, returning the same number on success.
 */
package com.garlanex.app.mission.own;

import com.garlanex.app.R;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.string.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求验证码
 */
public class AVerifyCode {

    /**
     * Path suffixes appended to the public verify URL. Binding does not use them and posts to the
     * private verify URL instead.
     */
    private static final String REGISTER = "reg/";
    private static final String RESET = "reset/";

    GetVerifyCallback mCallback;

    public AVerifyCode(GetVerifyCallback callback) {
        this.mCallback = callback;
    }

    /**
     * For example, a valid number here is posted to PUB_VERIFY + "reg/", while
     * getRetPasswordVerify uses PUB_VERIFY + "reset/".
     */
    public void getRegisterVerify(MakaCommonActivity activity, String phoneNumber) {
        if (!checkPhoneNumber(phoneNumber)) {
            if (mCallback != null) {
                mCallback.onVerifyError();
            }
        } else {
            activity.showProgressDialog();
            getVerify(phoneNumber, HttpUrl.PUB_VERIFY + REGISTER);
        }
    }

    public void getRetPasswordVerify(MakaCommonActivity activity, String phoneNumber) {
        if (!checkPhoneNumber(phoneNumber)) {
            if (mCallback != null) {
                mCallback.onVerifyError();
            }
        } else {
            activity.showProgressDialog();
            getVerify(phoneNumber, HttpUrl.PUB_VERIFY + RESET);
        }
    }

    public void getBindVerify(MakaCommonActivity activity, String phoneNumber) {
        if (!checkPhoneNumber(phoneNumber)) {
            if (mCallback != null) {
                mCallback.onVerifyError();
            }
        } else {
            activity.showProgressDialog();
            getVerify(phoneNumber, HttpUrl.PRI_VERIFY);
        }
    }


    /**
     * Shows the toast itself on failure, so callers only need to add the error callback.
     */
    private boolean checkPhoneNumber(String phoneNumber) {
        if (!StringUtil.isPhoneNumberValid(phoneNumber)) {
            ToastUtil.showNormalMessage(R.string.maka_mobile_error);
            return false;
        } else {
            return true;
        }
    }

    /**
     * phoneNumber is final so the anonymous callback can echo it back in onVerifySuccess.
     */
    private void getVerify(final String phoneNumber, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);

        OkHttpUtil.getInstance().postData(BaseDataModel.class, url, params, new OkHttpCallback() {
            @Override
            public void onLoadSuccess(BaseDataModel model) {
                if (mCallback != null) {
                    // Any non-null response counts as the code having been sent.
                    if (model != null) {
                        mCallback.onVerifySuccess(phoneNumber);
                    } else {
                        mCallback.onVerifyError();
                    }
                }
            }
        });
    }

    public interface GetVerifyCallback {
        void onVerifySuccess(String phoneNumber);

        void onVerifyError();
    }
}
