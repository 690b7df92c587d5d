/*
 * Shows the account security rows and rebuilds them on each resume from the user's phone-check
 * flag. Users with an unchecked phone get a clickable bind-phone row, and the password row is
 * hidden for third-party logins. Users with a checked phone see their mobile number and a row that
 * cannot be clicked. Tapping bind-phone opens BindPhoneActivity when no safe mobile is stored, and
 * otherwise shows a verification dialog.
 */
package com.garlanex.app.ui.own;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.login.UserDetailModel;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.presenter.starthome.PresenterMainView;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.view.VerifySafeMobileDialog;

public class SettingAccountSecurityActivity extends MakaCommonActivity {
    private TextView mPhone;
    private VerifySafeMobileDialog mVerifySafeMobileDialog;
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_setting_account_security,R.string.maka_account_security);
    }



    public static void open(Context context){
        context.startActivity(new Intent(context,SettingAccountSecurityActivity.class));
    }
    

    @Override
    protected void initView() {
        mPhone= (TextView) findViewById(R.id.phone);
    }

    /**
     * Overridden as empty; the rows are filled in onResume.
     */
    @Override
    protected void setViewData() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reads the current user model on every resume instead of once, so the rows match its
        // state each time the screen returns to the front.
        if(UserManager.getInstance().getUserModel().getmCheckTel()==0)
        {
            boolean isThird=new PresenterMainView(this).isUserThirdLoad();
            findViewById(R.id.bind_phone).setOnClickListener(this);
            if(isThird)
            {
                findViewById(R.id.modify_password).setVisibility(View.GONE);
            }
        }else
        {
            UserDetailModel mUserModel=UserManager.getInstance().getUserModel();
            mPhone.setText(mUserModel.getmMobile());
            findViewById(R.id.right_image).setVisibility(View.GONE);
            // No click listener is set on this branch and the row is made non-clickable, so a
            // checked phone cannot be rebound from here; the arrow image is hidden to match.
            findViewById(R.id.bind_phone).setClickable(false);
            findViewById(R.id.modify_password).setVisibility(View.VISIBLE);
        }
        // The password row gets its listener in both branches, even when the row is hidden.
        findViewById(R.id.modify_password).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.bind_phone:
                if(StringUtil.isEmpty(UserManager.getInstance().getUserModel().getmSafeMobile()))
                {
                    BindPhoneActivity.open(this);
                }else
                {
                    if(mVerifySafeMobileDialog==null)
                    {
                        // The dialog gets the from_setting tag and is kept in a field, so later
                        // taps show the same instance.
                        mVerifySafeMobileDialog=new VerifySafeMobileDialog(this,"from_setting");
                    }
                    mVerifySafeMobileDialog.show();
                }
                break;
            case R.id.modify_password:
                SettingModifyActivity.open(v.getContext());
                break;
        }
    }
}
