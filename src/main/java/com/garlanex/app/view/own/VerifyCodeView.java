/*
 * Inflates a vertical form with the phone number the code was sent to, a code field, a password
 * field and a resend control. startTime disables the resend control and counts down once a second
 * on the view's own message queue, showing the remaining seconds. It then re-enables the control
 * with its normal label. getCode and getPassword return the typed text trimmed.
 */
package com.garlanex.app.view.own;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.app.R;

/**
 * 验证码输入: the phone the code went to, the code, the new password, and the resend button
 * (R.id.re_get) that counts down after a code was sent.
 */
public class VerifyCodeView extends LinearLayout {

    private static final int TIME = 60;

    private TextView mPhone;
    private EditText mCode;
    private EditText mPassword;
    private TextView mReGet;
    private int mSecond;

    private Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSecond > 0) {
                // The post-decrement shows 60 first, then 59 down to 1, one per second. The tick
                // after 1 finds 0 and restores the button.
                mReGet.setText(getContext().getString(R.string.maka_verify_time, mSecond--));
                postDelayed(this, 1000);
            } else {
                mReGet.setEnabled(true);
                mReGet.setText(R.string.maka_verify_re_get);
            }
        }
    };

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_verify_code, this);
        mPhone = (TextView) findViewById(R.id.phone);
        mCode = (EditText) findViewById(R.id.code);
        mPassword = (EditText) findViewById(R.id.password);
        mReGet = (TextView) findViewById(R.id.re_get);
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhone.setText(phoneNumber);
    }

    public void setPasswordHint(int resId) {
        mPassword.setHint(resId);
    }

    public String getCode() {
        return mCode.getText().toString().trim();
    }

    public String getPassword() {
        return mPassword.getText().toString().trim();
    }

    /**
     * 开始倒计时
     */
    public void startTime() {
        // Dropping a pending tick first keeps a restart from running two countdowns at once.
        removeCallbacks(mTimeRunnable);
        mSecond = TIME;
        mReGet.setEnabled(false);
        mTimeRunnable.run();
    }
}
