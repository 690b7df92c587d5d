/*
 * Runs the change-password screen. Three text fields are read when the confirm button is pressed
 * and passed to ModifyPasswordPresenter, and resetPassword ends the session after the change. The
 * MakaCommonActivity hooks depend on order: initView must find the views before setViewData wires
 * the button, and initData must build the presenter before any click reaches onClick.
 */
package com.garlanex.app.ui.own;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garlanex.app.R;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.presenter.own.ModifyPasswordPresenter;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.remind.ToastUtil;

/**
 * Класс: Настройки -> Изменение пароля
 */
public class SettingModifyActivity extends MakaCommonActivity {

    private EditText mOldPassword ;
    private EditText mNewPassword ;
    private EditText mEnsurePassword ;

    private Button mEnsureBtn ;

    private ModifyPasswordPresenter mModifyPasswordPresenter ;

    /**
     * Lint is silenced because onCreate calls the base class's three-argument onCreate overload,
     * with layout and title, instead of super.onCreate(Bundle).
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_setting_modify, R.string.maka_modify_password) ;
    }

    public static void open(Context context){
        context.startActivity(new Intent(context , SettingModifyActivity.class));
    }

    @Override
    protected void initView() {
        this.mOldPassword = (EditText)findViewById(R.id.old_edtTxt) ;
        this.mNewPassword = (EditText)findViewById(R.id.new_edtTxt) ;
        this.mEnsurePassword = (EditText)findViewById(R.id.ensure_edtTxt) ;
        this.mEnsureBtn = (Button)findViewById(R.id.ensure_btn) ;
    }

    @Override
    protected void setViewData() {
        this.mEnsureBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData() ;
        this.mModifyPasswordPresenter = new ModifyPasswordPresenter(this) ;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v) ;
        // The three texts go to modify() exactly as typed, empty strings included. No comparison
        // of the new and confirmation passwords happens here.
        if(v.getId() == R.id.ensure_btn){
            String oldStr = this.mOldPassword.getText().toString() ;
            String newStr= this.mNewPassword.getText().toString() ;
            String ensureStr = this.mEnsurePassword.getText().toString() ;
            this.mModifyPasswordPresenter.modify(oldStr ,newStr , ensureStr );
        }
    }

    public void resetPassword(Boolean isSuccess){
        // The uid is read before UserManager.logout() runs, so the push id removed belongs to the
        // account whose password just changed.
        this.removePushId(UserManager.getInstance().getUid());
        UserManager.logout();
        ToastUtil.showNormalMessage(R.string.maka_reset_success);
    } ;
}
