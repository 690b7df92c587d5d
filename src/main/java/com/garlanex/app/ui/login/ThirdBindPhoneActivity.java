/*
 * Binds a phone number to an account that logged in through a third party: the save button sends
 * the phone, entered code and password to ABindPhone, and a resend request asks for a bind code.
 * On success the stored user is marked as checked and given the mobile, and the from extra decides
 * where to go next.
 */
package com.garlanex.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.garlanex.app.R;
import com.garlanex.app.mission.own.ABindPhone;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.ui.own.SettingAccountSecurityActivity;
import com.garlanex.app.util.string.StringUtil;
import com.umeng.socialize.utils.Log;

/**
 * 第三方登录绑定手机号
 */

public class ThirdBindPhoneActivity extends BaseVerifyActivity implements ABindPhone.BindPhoneCallback{

    private static final String TAG = "ThirdBindPhoneActivity";
    private static final String F_HOME = "from_home";
    private static final String F_SETTING = "from_setting";
    private ABindPhone mABindPhone;
    private String mFrom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The from extra is read before super.onCreate and is null when the caller passed none.
        mABindPhone = new ABindPhone(this);
        mFrom = getIntent().getStringExtra("from");
        Log.i(TAG,"-----mFrom="+mFrom);
        super.onCreate(savedInstanceState);
    }

    /**
     * Only from_setting and from_home are acted on after a bind; the matching constants are
     * private, so callers pass the literal text.
     */
    public static void open(Context context, String phone,String from) {
        Intent intent = new Intent(context, ThirdBindPhoneActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        mBarView.getRightTextView().setVisibility(View.VISIBLE);
        mBarView.getRightTextView().setText(R.string.maka_save_only);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mVerifyCodeView.setPasswordHint(R.string.maka_password_hint);

    }
    @Override
    public void reGetCode() {
        mAVerifyCode.getBindVerify(this, mPhoneNumber);
    }

    @Override
    public void onRightButtonClick(View view) {
        String code = mVerifyCodeView.getCode();
        String password = mVerifyCodeView.getPassword();
        mABindPhone.bind(this, mPhoneNumber,code,password);
    }

    @Override
    public void onBindSuccess() {
        closeProgressDialog();
        // Records the check flag as 1 and the new number before any navigation.
        UserManager.getInstance().saveCheckTel(1);
        UserManager.getInstance().saveMobile(mPhoneNumber);
        // from_setting opens the account security screen without finishing this one; from_home,
        // null or empty finishes; any other value leaves the screen open.
        if (!StringUtil.isEmpty(mFrom)){
            switch (mFrom) {
                case F_SETTING:
                    SettingAccountSecurityActivity.open(this);
                    break;
                case F_HOME:
                    finish();
                    break;
            }
        }else{
            finish();
        }
    }

    @Override
    public void onBindError() {
        // On failure only the dialog is closed, leaving the form filled for another try.
        closeProgressDialog();
    }
}
