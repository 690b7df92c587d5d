/*
 * Password recovery entry screen that accepts either an email address or a phone number. An email
 * goes to UserMessagePresenter.forgetPassword, whose errors come back through showErrorMessage. A
 * phone number triggers a reset-password verification code request, and when that succeeds
 * ForgetPasswordVerifyActivity opens for that number.
 */
package com.garlanex.app.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.mission.own.AVerifyCode;
import com.garlanex.app.presenter.homepage.IForgetPasswordView;
import com.garlanex.app.presenter.login.UserMessagePresenter;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.string.StringUtil;

/**
 * @description 忘记密码页面
 */
public class ForgetPasswordActivity extends MakaCommonActivity implements AVerifyCode.GetVerifyCallback , IForgetPasswordView{

  private static final String KEY_EMAIL = "email";

  private EditText mEmail;
  private TextView mGetPassword;

  private AVerifyCode mAVerifyCode;
  private String mEmailAddress;
  private UserMessagePresenter mUserMessagePresenter;

  /**
   * Calls the layout-and-title overload instead of super.onCreate(Bundle), hence the lint
   * suppression. The prefill address is read before that call so initView can place it in the
   * field.
   */
  @Override
  @SuppressLint("MissingSuperCall")
  public void onCreate(Bundle savedInstanceState) {
    mEmailAddress = getIntent().getStringExtra(KEY_EMAIL);
    mAVerifyCode = new AVerifyCode(this);
    super.onCreate(savedInstanceState, R.layout.activity_forget_password, R.string.maka_forget_title);
    mBarView.setBackgroundColor(Color.parseColor("#333333"));
    mBarView.getRightTextView().setVisibility(View.VISIBLE);
    mBarView.getRightTextView().setText(R.string.maka_get_back);
    mUserMessagePresenter = new UserMessagePresenter(this,this);
  }

  /**
   * 打开忘记密码页面
   *
   * @param context 上下文
   * @param email   预填的邮箱或手机号
   */
  public static void open(Context context,String email) {
    Intent intent = new Intent(context, ForgetPasswordActivity.class);
    intent.putExtra(KEY_EMAIL,email);
    context.startActivity(intent);
  }

  @Override
  protected void initView() {
    mEmail = (EditText) findViewById(R.id.email);
    // A missing email extra leaves the field as laid out.
    if (mEmailAddress!=null){
      mEmail.setText(mEmailAddress);
    }
    mGetPassword = (TextView) findViewById(R.id.get_password);
    mGetPassword.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // This link sends the trimmed text straight to the email recovery call, without the format
    // checks the bar button applies.
    if(R.id.get_password== v.getId()) {
      mUserMessagePresenter.forgetPassword(mEmail.getText().toString().trim());
    }
  }

  @Override
  public void onRightButtonClick(View v) {
    String text = mEmail.getText().toString().trim();
    if (text.contains(".") && text.contains("@")) {
      mUserMessagePresenter.forgetPassword(mEmail.getText().toString().trim());
    } else if(StringUtil.isPhoneNumberValid(text)) {
      mAVerifyCode.getRetPasswordVerify(this, text);
    } else {
      ToastUtil.showFailMessage(R.string.maka_mobile_error);
    }
  }

  @Override
  public void showErrorMessage(String msg) {
    closeProgressDialog();
    ToastUtil.showFailMessage(msg);
  }

  @Override
  public void onVerifySuccess(String phoneNumber) {
    closeProgressDialog();
    ForgetPasswordVerifyActivity.open(this, phoneNumber);
  }

  @Override
  public void onVerifyError() {
    closeProgressDialog();
  }
}
