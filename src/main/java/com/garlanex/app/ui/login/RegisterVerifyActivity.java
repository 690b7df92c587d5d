/*
 * Completes phone registration on top of the shared verify screen: the right bar button, labeled
 * save, sends the phone number, entered code and password to ARegister, and a resend request asks
 * for a registration code. On success the login screen opens; on error only the progress dialog is
 * closed.
 */
package com.garlanex.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.garlanex.app.R;
import com.garlanex.app.mission.own.ARegister;
import com.garlanex.app.presenter.login.IRegisterView;

/**
 * 注册
 */
public class RegisterVerifyActivity extends BaseVerifyActivity implements ARegister.RegisterCallback, IRegisterView {

    private ARegister mRegister;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so it already exists when the base class's setup runs.
        mRegister  = new ARegister(this);
        super.onCreate(savedInstanceState);
        mBarView.getTitle().setText(R.string.maka_register);
    }

    /**
     * The phone number travels in the phone extra.
     */
    public static void open(Context context, String phone) {
        Intent intent = new Intent(context, RegisterVerifyActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    protected void initView() {
        super.initView();
    }

    @Override
    public void onRightButtonClick(View view) {
        mRegister.registerByPhone(this, mPhoneNumber, mVerifyCodeView.getCode(),
                mVerifyCodeView.getPassword());
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mBarView.getRightTextView().setVisibility(View.VISIBLE);
        mBarView.getRightTextView().setText(R.string.maka_save_only);
        mVerifyCodeView.setPasswordHint(R.string.maka_password_hint);
    }

    @Override
    public void reGetCode() {
        mAVerifyCode.getRegisterVerify(this, mPhoneNumber);
    }

    @Override
    public void showErrorMessage(String error) {
    }

    @Override
    public void registerSuccess() {
        // Opens LoginActivity with FROM_HOME, and this screen is not finished here.
        LoginActivity.open(this);
    }

    @Override
    public void registerError() {
        closeProgressDialog();
    }

}
