/*
 * Edits one user profile field in a floating window. show picks the field by its string resource
 * id, sets the title and input filters, and pre-fills the old value. On ensure, trimmed text equal
 * to the old value closes the window at once, and a bad mobile number is rejected. Otherwise the
 * dialog shows a progress dialog and hands the key and text to ModifyUserPresenter. The presenter
 * answers through refresh, which closes the progress dialog and, unless the code is -1, closes the
 * window and redraws the settings screen.
 */
package com.garlanex.app.util.view;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.presenter.login.UserMessagePresenter;
import com.garlanex.app.presenter.own.IModifyView;
import com.garlanex.app.presenter.own.ModifyUserPresenter;
import com.garlanex.app.ui.own.SettingDetailActivity;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.remind.FloatWindow;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.system.ScreenUtil;

/**
 * 修改 name 昵称 手机号 单位 dialog
 * <p/>
 */
public class ModifyDialog implements View.OnClickListener, IModifyView {
    private TextView mTitle, mCancel, mEnsure;
    private EditText mEdit;
    private View mView;
    private FloatWindow mFloatWindow;
    /**
     * String resource id of the field being edited. It doubles as the title and as the key sent to
     * the presenter.
     */
    private int mKey;
    private ModifyUserPresenter mModifyUserPresenter = new ModifyUserPresenter(this);
    /**
     * Value shown when the dialog opened, used to skip saving when nothing changed.
     */
    private String oldValue;
    private MakaCommonActivity mContext;

    public ModifyDialog(MakaCommonActivity context) {
        this.mContext = context;
        mFloatWindow = new FloatWindow(R.layout.view_modify, context, ScreenUtil.dpToPx(270.0F), ScreenUtil.dpToPx(140.0F));
    }

    /**
     * Called once the presenter has finished saving; it hides the progress dialog, and on success
     * (any code but -1) the window, before refreshing the settings screen with the updated user model.
     */
    @Override
    public void refresh(int code) {
        mContext.closeProgressDialog();
        if (code == -1) { ToastUtil.showFailMessage(R.string.maka_modify_fail); return; }
        mFloatWindow.close();
        if (mContext instanceof SettingDetailActivity) {
            ((SettingDetailActivity) mContext).setViewData(UserManager.getInstance().getUserModel());
        }

        ToastUtil.showFailMessage(R.string.maka_modify_success);
    }

    public void show(int key, String oldValue) {
        mFloatWindow.show();
        // Views are looked up and listeners bound only on the first show; later shows reuse them.
        if (mView == null) {
            mView = mFloatWindow.getContextView();
            mTitle = (TextView) mView.findViewById(R.id.title);
            mEdit = (EditText) mView.findViewById(R.id.edit);
            mCancel = (TextView) mView.findViewById(R.id.cancel);
            mEnsure = (TextView) mView.findViewById(R.id.ensure);
            mCancel.setOnClickListener(this);
            mEnsure.setOnClickListener(this);
        }
        mTitle.setText(key);
        // Company, name and nickname get MakaInputFilter plus a 20-character cap. For any other
        // key, such as mobile, setFilters is not called, so the edit text keeps whatever filters
        // it had from earlier shows.
        switch (key) {
            case R.string.maka_company:
                InputFilter.LengthFilter companyFilter = new InputFilter.LengthFilter(20);
                mEdit.setFilters(new InputFilter[]{new MakaInputFilter(), companyFilter});
                break;
            case R.string.maka_name:
                InputFilter.LengthFilter nameFilter = new InputFilter.LengthFilter(20);
                mEdit.setFilters(new InputFilter[]{new MakaInputFilter(), nameFilter});
                break;
            case R.string.maka_nick_name:
                InputFilter.LengthFilter nickFilter = new InputFilter.LengthFilter(20);
                mEdit.setFilters(new InputFilter[]{new MakaInputFilter(), nickFilter});
                break;
        }
        this.mKey = key;
        this.oldValue = oldValue;
        // Null and empty old values both give an empty field.
        if (oldValue == null || "".equals(oldValue)) {
            mEdit.setText("");
        } else {

            mEdit.setText(oldValue);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ensure:
                // Compared after trimming, so " Tom " against a stored "Tom" counts as unchanged
                // and closes without a request. A null old value never matches, so even empty
                // input is sent.
                if (mEdit.getText().toString().trim().equals(oldValue)) {
                    mFloatWindow.close();
                    ToastUtil.showFailMessage(R.string.maka_modify_success);
                    return;
                }
                // Only the mobile field is validated here. Other fields go to the presenter
                // trimmed but otherwise as typed.
                if (mKey == R.string.maka_mobile && !UserMessagePresenter.isMobileNO(mEdit.getText().toString().trim())) {
                    ToastUtil.showFailMessage(R.string.maka_mobile_error);
                    return;
                }
                mContext.showProgressDialog();
                mModifyUserPresenter.modify(mKey, mEdit.getText().toString().trim());
                break;
            case R.id.cancel:

                mFloatWindow.close();
                break;
        }

    }
}
