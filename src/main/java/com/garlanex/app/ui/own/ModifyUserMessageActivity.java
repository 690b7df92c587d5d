/*
 * Edits one profile field. The field is chosen by the string resource id passed to open(), which
 * also serves as the screen title, and the field's current value comes with it. City and industry
 * use wheel pickers that write their selection into a disabled text box, while other fields use
 * the keyboard; nickname, name and company get MakaInputFilter plus a 20-character limit. Saving
 * an unchanged value finishes with a success toast and sends nothing. A mobile number must pass
 * UserMessagePresenter.isMobileNO, and any other change goes to ModifyUserPresenter.modify, whose
 * refresh(code) callback ends the flow.
 */
package com.garlanex.app.ui.own;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garlanex.app.R;
import com.garlanex.app.presenter.login.UserMessagePresenter;
import com.garlanex.app.presenter.own.IModifyView;
import com.garlanex.app.presenter.own.ModifyUserPresenter;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.util.view.MakaInputFilter;
import com.garlanex.app.util.view.wheelview.AreasWheel;
import com.garlanex.app.util.view.wheelview.IndustryWheel;
import com.garlanex.app.util.view.wheelview.OnWheelChangedListener;
import com.garlanex.app.util.view.wheelview.WheelView;

public class ModifyUserMessageActivity extends MakaCommonActivity implements IModifyView {
    EditText mEdit;
    private ImageView mClear;
    private final static String KEY_TITLE = "title";
    private final static String KEY_VALUE = "value";
    /**
     * Field selector and title text at once; it is 0 when the extra is absent.
     */
    private int mTitle;
    private String mValue;
    private ModifyUserPresenter mModifyUserPresenter;
    private IndustryWheel mIndustry;
    private AreasWheel mAreas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before the base onCreate, so mTitle and mValue are set before any setup
        // that call triggers.
        mTitle = getIntent().getIntExtra(KEY_TITLE, 0);
        mValue = getIntent().getStringExtra(KEY_VALUE);
        super.onCreate(savedInstanceState, R.layout.activity_modify, R.string.maka_cut);
        // The field's own title replaces the default title given to the base onCreate.
        mBarView.getTitle().setText(mTitle);
        mBarView.getRightTextView().setVisibility(View.VISIBLE);
        mBarView.getRightTextView().setText(R.string.maka_save);
    }

    @Override
    public void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        // The keyboard is hidden and a progress dialog shown first; each early return below either
        // finishes the screen or closes the dialog.
        SystemUtil.closeInputMethodManager(mEdit);
        showProgressDialog();
        if (mTitle == R.string.maka_city) {
            // For the city, the wheel's current area is the value saved, and it is also copied
            // into the text box; it is compared with the original after trimming, so an unchanged
            // area sends nothing.
            mEdit.setText(mAreas.getArea());
            if (mAreas.getArea().toString().trim().equals(mValue.trim())) {
                finishSuccess();
                return;
            }
            mModifyUserPresenter.modify(mTitle, mAreas.getArea());
        } else {
            // The trimmed text is compared with the trimmed original value, so this requires a
            // non-null value extra.
            if (mEdit.getText().toString().trim().equals(mValue.trim())) {
                finishSuccess();
                return;
            }
            // Only the mobile field is format-checked here; a rejected number leaves the screen
            // open for another try.
            if (mTitle == R.string.maka_mobile) {
                if (!UserMessagePresenter.isMobileNO(mEdit.getText().toString().trim())) {
                    ToastUtil.showFailMessage(R.string.maka_mobile_error);
                    closeProgressDialog();
                    return;
                }
            }
            mModifyUserPresenter.modify(mTitle, mEdit.getText().toString());
        }
    }

    /**
     * The screen is finished before the toast is shown; the toast itself does not depend on the
     * activity.
     */
    private void finishSuccess() {
        finish();
        ToastUtil.showSuccessMessage(R.string.maka_modify_success);
    }

    @Override
    protected void initView() {
        super.initView();

        mEdit = (EditText) findViewById(R.id.edit);
        // The text box starts with the current value for every field type.
        mEdit.setText(mValue);
        mClear = (ImageView) findViewById(R.id.clear);
        mClear.setOnClickListener(this);
        if (mTitle == R.string.maka_city) {
            SystemUtil.closeInputMethodManager(mEdit);
            mAreas = (AreasWheel) findViewById(R.id.areas);
            mClear.setVisibility(View.GONE);
            mEdit.setEnabled(false);
            mAreas.setVisibility(View.VISIBLE);
            // Wheel changes are echoed into the disabled text box so it always shows the current
            // pick.
            mAreas.setmOnCityChangeListener(new AreasWheel.OnCityChangeListener() {
                @Override
                public void onChange(String p) {
                    mEdit.setText(p);
                }
            });
            // A value "P-C" presets the wheel to province "P" and city "C"; a non-empty value
            // without '-' presets the province only; an empty value leaves the wheel at its
            // default.
            if (mValue.contains("-")) {
                mAreas.setArea(mValue.split("-")[0].trim(), mValue.split("-")[1].trim());
            } else if (mValue.length() > 0) {
                mAreas.setArea(mValue, "");
            }

        } else if (mTitle == R.string.maka_industry) {
            SystemUtil.closeInputMethodManager(mEdit);
            mIndustry = (IndustryWheel) findViewById(R.id.industry);
            mIndustry.setmIndustryChangedListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    mEdit.setText(wheel.getCurrentItemValue());
                }
            });
            // The industry wheel is only preset when a value was passed.
            if (mValue != null) {
                mIndustry.setCurrentValue(mValue);
            }
            mClear.setVisibility(View.GONE);
            mEdit.setEnabled(false);
            mIndustry.setVisibility(View.VISIBLE);
        } else {
            // Keyboard fields get a delayed keyboard, and the cursor is placed at the end of the
            // prefilled text.
            SystemUtil.showInputMethodManagerDelay(mEdit);
            CharSequence text = mEdit.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }

    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mModifyUserPresenter = new ModifyUserPresenter(this);

        // Only these three fields get input filters: MakaInputFilter plus a 20-character
        // LengthFilter. Any other field is left unfiltered.
        switch (mTitle) {
            case R.string.maka_nick_name:
                InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
                mEdit.setFilters(new InputFilter[]{new MakaInputFilter(), lengthFilter});
                break;
            case R.string.maka_name:
                lengthFilter = new InputFilter.LengthFilter(20);
                mEdit.setFilters(new InputFilter[]{new MakaInputFilter(), lengthFilter});
                break;
            case R.string.maka_company:
                lengthFilter = new InputFilter.LengthFilter(20);
                mEdit.setFilters(new InputFilter[]{new MakaInputFilter(), lengthFilter});
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The clear button empties the text box; it is hidden for the city and industry
            // pickers.
            case R.id.clear:
                mEdit.setText("");
                break;

        }
    }

    /**
     * title must be one of the string resource ids this screen switches on, and value is the
     * field's current text.
     */
    public static void open(Context context, int title, String value) {
        Intent intent = new Intent(context, ModifyUserMessageActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_VALUE, value);
        context.startActivity(intent);
    }

    @Override
    public void refresh(int code) {
        closeProgressDialog();
        if (code != -1) {
            SettingDetailActivity.refresh = true;
            ToastUtil.showSuccessMessage(R.string.maka_modify_success);
            finish();
        }

    }
}
