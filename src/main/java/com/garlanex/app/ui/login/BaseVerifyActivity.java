/*
 * Base screen for entering an SMS verification code for mPhoneNumber, which is read from the
 * launching intent's "phone" extra. Subclasses supply reGetCode and their own submit action. The
 * base wires the resend button to reGetCode, starts the VerifyCodeView countdown when a code
 * request succeeds, and closes the progress dialog on either verify outcome. Back must be pressed
 * twice within three seconds to leave.
 */
package com.garlanex.app.ui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.garlanex.app.R;
import com.garlanex.app.mission.own.AVerifyCode;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.view.own.VerifyCodeView;

/**
 * @description 验证码页面基类
 */
public abstract class BaseVerifyActivity extends MakaCommonActivity implements AVerifyCode.GetVerifyCallback {

  public static final String FROM_HOME = "from_home";
  public static final String FROM_SETTING = "from_setting";
  public static final String KEY_FROM = "from";

  protected static final String KEY_PHONE = "phone";

  private static final int OUT_DELAY = 3 * 1000;

  protected VerifyCodeView mVerifyCodeView;
  protected String mPhoneNumber;
  protected AVerifyCode mAVerifyCode;

  boolean mOut;

  /**
   * Calls the layout-and-title overload instead of super.onCreate(Bundle), hence the lint
   * suppression. The phone number and verify-code helper are set before that call so the view
   * setup that follows, such as setViewData, can read them.
   */
  @Override
  @SuppressLint("MissingSuperCall")
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    mPhoneNumber = getIntent().getStringExtra(KEY_PHONE);
    mAVerifyCode = new AVerifyCode(this);
    onCreate(savedInstanceState, R.layout.activity_base_verify, R.string.maka_bind_phone);
  }

  @Override
  protected void initView() {
    super.initView();
    mVerifyCodeView = (VerifyCodeView) findViewById(R.id.verify_view);
  }

  @Override
  protected void setViewData() {
    super.setViewData();
    mVerifyCodeView.setPhoneNumber(mPhoneNumber);
    mVerifyCodeView.findViewById(R.id.re_get).setOnClickListener(this);
  }

  @Override
  protected void initData() {
    super.initData();
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      // 重新获取验证码
      case R.id.re_get:
        reGetCode();
        break;
      default:
        break;
    }
  }

  public abstract void reGetCode();

  /**
   * Double-press exit: a press at 0 s sets mOut and shows a tip, and a second press at 2 s leaves.
   * A press at 4 s finds mOut already cleared by the delayed runnable, so it shows the tip again.
   */
  @Override
  public void onBackPressed() {
    if(mOut) {
      super.onBackPressed();
    } else {
      mOut = true;
      ToastUtil.showFailMessage(R.string.maka_out_verify_tip);
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          mOut = false;
        }
      }, OUT_DELAY);
    }
  }

  @Override
  public void onVerifySuccess(String phoneNumber) {
    mVerifyCodeView.startTime();
    closeProgressDialog();
  }

  @Override
  public void onVerifyError() {
    closeProgressDialog();
  }
}
