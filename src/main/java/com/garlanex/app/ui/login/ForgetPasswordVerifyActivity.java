/*
 * Second step of phone password recovery: the user enters the received code and a new password,
 * and the bar button submits them through AResetPasswordPhone. Success opens the login screen with
 * a confirmation toast.
 */
package com.garlanex.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.garlanex.app.R;
import com.garlanex.app.mission.own.AResetPasswordPhone;
import com.garlanex.app.util.remind.ToastUtil;

public class ForgetPasswordVerifyActivity extends BaseVerifyActivity implements AResetPasswordPhone.ResetPasswordCallback {

  private AResetPasswordPhone mAResetPassword;

  /**
   * 打开页面
   *
   * @param context 上下文
   * @param phone   手机号码
   */
  public static void open(Context context, String phone) {
    Intent intent = new Intent(context, ForgetPasswordVerifyActivity.class);
    intent.putExtra(KEY_PHONE, phone);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    mAResetPassword = new AResetPasswordPhone(this);
    // The title is set after super.onCreate to replace the bind-phone title that the base passes.
    super.onCreate(savedInstanceState);
    mBarView.getTitle().setText(R.string.maka_forget_title);
  }

  @Override
  protected void initView() {
    super.initView();
  }

  @Override
  protected void setViewData() {
    super.setViewData();
    mBarView.getRightTextView().setVisibility(View.VISIBLE);
    mBarView.getRightTextView().setText(R.string.maka_save_only);
    mVerifyCodeView.setPasswordHint(R.string.maka_forget_password_hint);
  }

  @Override
  public void onRightButtonClick(View v) {
    mAResetPassword.reset(this, mPhoneNumber, mVerifyCodeView.getCode(), mVerifyCodeView.getPassword());
  }

  @Override
  public void reGetCode() {
    // Resending uses the reset-password code request, the same one ForgetPasswordActivity made for
    // this number.
    mAVerifyCode.getRetPasswordVerify(this, mPhoneNumber);
  }

  @Override
  public void onResetSuccess() {
    closeProgressDialog();
    // The reset page itself is not finished after login is launched.
    startActivity(new Intent(this,LoginActivity.class));
    ToastUtil.showNormalMessage(R.string.maka_reset_password_success);
  }

  @Override
  public void onResetError() {
    closeProgressDialog();
  }
}
