/*
 * Runs the first step of binding a phone number. The title bar's right-hand text becomes a "next
 * step" button that asks AVerifyCode for a bind verification code for the typed number. A success
 * callback passes the returned verify id, tagged "from_setting", to either the third-party or the
 * email bind screen. The screen closes itself on resume once the logged-in user model reports
 * getmCheckTel() of 1.
 */
package com.garlanex.app.ui.own;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.mission.own.AVerifyCode;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.presenter.starthome.PresenterMainView;
import com.garlanex.app.ui.login.EmailBindPhoneActivity;
import com.garlanex.app.ui.login.ThirdBindPhoneActivity;
import com.garlanex.app.util.activity.MakaCommonActivity;

/**
* 绑定手机号第一步
*/
public class BindPhoneActivity extends MakaCommonActivity implements AVerifyCode.GetVerifyCallback {
    private EditText mEditText;
    private AVerifyCode mAVerifyCode;

    public static void open(Context context) {
        context.startActivity(new Intent(context, BindPhoneActivity.class));
    }

    /**
     * Lint is silenced because this override calls the three-argument base onCreate instead of the
     * standard one-argument overload.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The verify helper is built before the base onCreate runs, so it is already in place for
        // any setup that call triggers.
        mAVerifyCode = new AVerifyCode(this);
        super.onCreate(savedInstanceState, R.layout.activity_bind_phone, R.string.maka_bind_phone);
    }

    @Override
    protected void initView() {
        super.initView();
        mEditText = (EditText) findViewById(R.id.phone);
        // The bar's right text view is made into a visible white "next step" button, and its taps
        // arrive in onRightButtonClick.
        TextView textView = mBarView.getRightTextView();
        textView.setText(R.string.maka_next_step);
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(getResources().getColor(R.color.maka_font_color_white));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isLogin is tested first, so getUserModel is only reached for a logged-in user.
        if (UserManager.isLogin() && UserManager.getInstance().getUserModel().getmCheckTel() == 1) {
            finish();
        }
    }

    @Override
    public void onRightButtonClick(View v) {
        // Only surrounding spaces are trimmed here; both callbacks below close the progress
        // dialog, whichever way the request ends.
        mAVerifyCode.getBindVerify(this, mEditText.getText().toString().trim());
    }

    @Override
    public void onVerifySuccess(String verifyId) {
        closeProgressDialog();
        // PresenterMainView decides which bind screen follows, based on how the user logged in.
        if (new PresenterMainView(this).isUserThirdLoad()) {
            ThirdBindPhoneActivity.open(this, verifyId, "from_setting");
        } else {
            EmailBindPhoneActivity.open(this, verifyId, "from_setting");
        }
    }

    @Override
    public void onVerifyError() {
        closeProgressDialog();
    }
}
