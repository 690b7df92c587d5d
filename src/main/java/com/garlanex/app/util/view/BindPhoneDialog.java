/*
 * Shows a phone-binding dialog in a float window as wide as the screen and as tall as the screen
 * minus the status bar. The bind button shows a progress view and asks AVerifyCode for a bind
 * verification code, with this class as the callback. On success the dialog closes and opens one
 * of two bind activities, chosen by the user's login type. On error the progress view is hidden
 * again. Child views are looked up and wired only on the first show, so show must run before any
 * click or callback.
 */
package com.garlanex.app.util.view;

import android.view.View;
import android.widget.EditText;

import com.garlanex.app.R;
import com.garlanex.app.mission.own.AVerifyCode;
import com.garlanex.app.presenter.starthome.PresenterMainView;
import com.garlanex.app.ui.login.EmailBindPhoneActivity;
import com.garlanex.app.ui.login.ThirdBindPhoneActivity;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.remind.FloatWindow;
import com.garlanex.app.util.system.ScreenUtil;

public class BindPhoneDialog implements View.OnClickListener, AVerifyCode.GetVerifyCallback {

    private MakaCommonActivity mContext;
    private FloatWindow mFloatWindow;
    private EditText mEditText;

    private View mBindProgress;

    private AVerifyCode mAVerifyCode;

    public BindPhoneDialog(MakaCommonActivity context) {
        mAVerifyCode = new AVerifyCode(this);
        mContext = context;

        mFloatWindow = new FloatWindow(R.layout.view_bind_phone_number, mContext,
                ScreenUtil.getWidthPixels(), ScreenUtil.getHeightPixels() - ScreenUtil.getStateBarHeight(context.getResources()));
    }

    public void show(){
        mFloatWindow.show();
        // mEditText doubles as a first-show flag, so the lookups and listener setup run once, even
        // if show is called again after dismiss.
        if(mEditText == null){
            mEditText = (EditText) mFloatWindow.getContextView().findViewById(R.id.phone);
            mFloatWindow.getContextView().findViewById(R.id.close).setOnClickListener(this);
            mFloatWindow.getContextView().findViewById(R.id.bind).setOnClickListener(this);
            mBindProgress = mFloatWindow.getContextView().findViewById(R.id.bind_progress);
        }
    }

    public void dismiss(){
        mFloatWindow.close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                dismiss();
                break;
            case R.id.bind:
                // The progress view stays visible until onVerifyError hides it; on success the
                // whole window is closed instead.
                mBindProgress.setVisibility(View.VISIBLE);
                // Leading and trailing spaces are trimmed, but an empty field is still sent as an
                // empty string.
                mAVerifyCode.getBindVerify(mContext, mEditText.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onVerifySuccess(String smsCaptchaId) {
        mContext.closeProgressDialog();
        dismiss();
        // A fresh presenter is built only to pick the target activity; both activities get the
        // same captcha id and the "from_home" tag.
        if(new PresenterMainView(mContext).isUserThirdLoad()){
            ThirdBindPhoneActivity.open(mContext, smsCaptchaId, "from_home");
        }else{
            EmailBindPhoneActivity.open(mContext, smsCaptchaId, "from_home");
        }
    }

    @Override
    public void onVerifyError() {
        mContext.closeProgressDialog();
        mBindProgress.setVisibility(View.GONE);
    }

}
