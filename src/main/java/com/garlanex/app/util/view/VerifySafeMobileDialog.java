/*
 * Shows a full-width overlay, as tall as the screen minus the status bar, asking the user to
 * verify their safe mobile number. Tapping the bind button shows a spinner and requests a code for
 * that number through AVerifyCode, which reports back to this object. On success the overlay
 * closes and a phone-binding screen opens; on error only the spinner is hidden.
 */
package com.garlanex.app.util.view;

import android.view.View;

import com.garlanex.app.R;
import com.garlanex.app.mission.own.AVerifyCode;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.presenter.starthome.PresenterMainView;
import com.garlanex.app.ui.login.EmailBindPhoneActivity;
import com.garlanex.app.ui.login.ThirdBindPhoneActivity;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.remind.FloatWindow;
import com.garlanex.app.util.system.ScreenUtil;

public class VerifySafeMobileDialog implements View.OnClickListener, AVerifyCode.GetVerifyCallback {
    private FloatWindow mFloatWindow;
    private MakaCommonActivity mContext;
    private AVerifyCode mAVerifyCode;
    private String mFrom;//来自于哪个页面

    public VerifySafeMobileDialog(MakaCommonActivity context,String from) {
        mFrom = from;
        mContext = context;
        mAVerifyCode = new AVerifyCode(this);
        mFloatWindow = new FloatWindow(R.layout.view_verify_layout, context,
                ScreenUtil.getWidthPixels(), ScreenUtil.getHeightPixels() - ScreenUtil.getStateBarHeight(context.getResources()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                mFloatWindow.close();
                break;
            case R.id.bind_phone:
                // mProgress is found in show() together with the click listeners, so it is set
                // before any click can arrive.
                mProgress.setVisibility(View.VISIBLE);
                mAVerifyCode.getBindVerify(mContext, UserManager.getInstance().getUserModel().getmSafeMobile());
                break;
        }
    }

    private View mProgress;

    public void show() {
        mFloatWindow.show();
        // View lookups and listener wiring run on the first show only; later shows reuse them.
        if (mProgress == null) {
            mProgress = mFloatWindow.getContextView().findViewById(R.id.bind_progress);
            mFloatWindow.getContextView().findViewById(R.id.bind_phone).setOnClickListener(this);
            mFloatWindow.getContextView().findViewById(R.id.close).setOnClickListener(this);
        }
    }

    @Override
    public void onVerifySuccess(String verifyCode) {
        mContext.closeProgressDialog();
        mFloatWindow.close();
        // Third-party logins go to ThirdBindPhoneActivity and all others to
        // EmailBindPhoneActivity; both get the same number and the originating page mFrom.
        if (new PresenterMainView(mContext).isUserThirdLoad()) {
            ThirdBindPhoneActivity.open(mContext, UserManager.getInstance().getUserModel().getmSafeMobile(), mFrom);
        } else {
            EmailBindPhoneActivity.open(mContext, UserManager.getInstance().getUserModel().getmSafeMobile(), mFrom);
        }
    }

    @Override
    public void onVerifyError() {
        mContext.closeProgressDialog();
        mProgress.setVisibility(View.GONE);
    }
}
