/*
 * Binds a phone number to the current account using a verification code plus a password typed into
 * the shared verify view. The launcher passes the phone number and a source tag. The right bar
 * button submits through ABindPhone, and on success the user record is updated and the page routes
 * by source.
 */
package com.garlanex.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.mission.own.ABindPhone;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.ui.own.SettingAccountSecurityActivity;
import com.garlanex.app.util.string.StringUtil;
import com.umeng.socialize.utils.Log;

/**
 * @description 绑定手机页面，绑定时需输入验证码和密码
 */

public class EmailBindPhoneActivity extends BaseVerifyActivity implements ABindPhone.BindPhoneCallback {

  private static final String TAG = "EmailBindPhoneActivity";
  private ABindPhone mABindPhone;

  private String mFrom;

  /**
   * 打开页面
   *
   * @param context 上下文
   * @param phone   手机号码
   * @param from    来源页面
   */
  public static void open(Context context, String phone, String from) {
    Intent intent = new Intent(context, EmailBindPhoneActivity.class);
    intent.putExtra(KEY_PHONE, phone);
    intent.putExtra(KEY_FROM, from);
    context.startActivity(intent);
  }

  /**
   * The bind helper and source tag are assigned before super.onCreate so they exist before the
   * base screen setup runs.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    mABindPhone = new ABindPhone(this);
    mFrom = getIntent().getStringExtra(KEY_FROM);
    Log.i(TAG, "-----mFrom=" + mFrom);

    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initView() {
    super.initView();
    TextView rightTextView = mBarView.getRightTextView();
    rightTextView.setText(R.string.maka_save_only);
    rightTextView.setVisibility(View.VISIBLE);
  }

  @Override
  protected void setViewData() {
    super.setViewData();
    mVerifyCodeView.setPasswordHint(R.string.maka_email_bind_phone_hint);
  }

  @Override
  public void reGetCode() {
    mAVerifyCode.getBindVerify(this, mPhoneNumber);
  }

  @Override
  public void onRightButtonClick(View v) {
    String code = mVerifyCodeView.getCode();
    String password = mVerifyCodeView.getPassword();
    mABindPhone.bind(this, mPhoneNumber, code, password);
  }

  /**
   * Marks the phone as checked with flag 1 and stores the bound number in UserManager before
   * choosing where to go.
   */
  @Override
  public void onBindSuccess() {
    closeProgressDialog();
    UserManager.getInstance().saveCheckTel(1);
    UserManager.getInstance().saveMobile(mPhoneNumber);

    // An empty source finishes the page, and from_home also finishes it. from_setting opens the
    // account security page without finishing this one. Any other tag leaves the page open.
    if(!StringUtil.isEmpty(mFrom)) {
      switch (mFrom) {
        case FROM_HOME:
          finish();
          break;
        case FROM_SETTING:
          // 跳转到账户安全页面
          SettingAccountSecurityActivity.open(this);
          break;
        default:
          break;
      }
    }else {
      finish();
    }
  }

  @Override
  public void onBindError() {
    closeProgressDialog();
  }
}
