/*
 * Edit panel with two text fields, one for plain text and one for links, only one visible at a
 * time. show and setType prefill the chosen field through setEditText, and the entry comes back
 * either from getText or, on the OK button, through OnMakaTextClickListener. mType records the
 * pending kind of entry: it decides which empty entries are refused and whether a confirmed entry
 * is passed as text or as a URL, and it is reset to -1 once an entry is taken.
 */
package com.garlanex.app.view.createproject.makaedit;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.MakaViewModel;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.view.createproject.animation.MakaAnimation;

public class MakaEditTextView extends MakaAnimation {

    private String mHttp = "";
    private String mText = "";
    private String mForm = "";

    private EditText mEditView = null;
    private EditText mButtonEditView = null;
    private View mOkTextView = null;

    private static final int TEXT = 0;
    private static final int URL = 1;

    /**
     * -1 means nothing is pending; show sets 0, 1 or 9, and setType sets 5, 6 or 11.
     */
    private int mType = -1;
    private OnMakaTextClickListener mOnMakaClickListener = null;

    /**
     * The visible field that getText and the OK button read; null until setEditText first runs.
     */
    private EditText mShowEditText = null;

    public MakaEditTextView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public MakaEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public View getOkTextView() {
        // Looked up once from the layout, then served from the cached field.
        mOkTextView = (mOkTextView != null) ? mOkTextView : findViewById(R.id.ok);
        return mOkTextView;
    }

    public EditText getEditView() {
        mEditView = (mEditView != null) ? mEditView : (EditText) findViewById(R.id.editText);
        return mEditView;
    }

    public EditText getButtonEditView() {
        mButtonEditView = (mButtonEditView != null) ? mButtonEditView
                : (EditText) findViewById(R.id.editbutton);
        return mButtonEditView;
    }

    public void setOnMakaTextClickListener(OnMakaTextClickListener onMakaClickListener) {
        mOnMakaClickListener = onMakaClickListener;
    }

    public String getText() {

        // With no field shown yet the result is an empty string, so null only signals a refused
        // empty entry.
        if (mShowEditText == null) {
            return "";
        }
        String newString = mShowEditText.getText().toString();

        // For types 0, 5, 6, 9 and 11 an empty entry gives a toast and null; otherwise mType is
        // cleared, so a later empty read returns an empty string instead of null.
        if ((mType == 9
                || mType == 11 || mType == 0 || mType == 5
                || mType == 6) && newString.length() == 0) {
            ToastUtil.showNormalMessage(R.string.maka_please_input);
            return null;
        } else {
            mType = -1;
        }
        return newString;
    }

    public EditText getShowEditText() {
        return mShowEditText == null ? getEditView() : mShowEditText;
    }

    public void show(String string, int type) {
        // init clears the stored text and link but not the form value, and makes this view the OK
        // button's listener.
        init();
        if (type == TEXT) {
            this.mText = string;
            textStyle();
        } else if (type == URL) {
            this.mHttp = string;
            textLink();
        } else if (type == 9) {
            this.mForm = string;
            textform();
        }
        this.mType = type;
    }

    @Override
    public void close() {
        SystemUtil.closeInputMethodManager(mShowEditText);//退出的时候隐藏软件盘
        super.close();
    }

    @Override
    public void setData(MakaViewModel model) {
        super.setData(model);
        show(model.getText(), model.getType());
    }

    /**
     * 用于链接页面等传值进行赋值
     */
    public void setType(int key) {
        // Key 6 refills the text field from the model's text, 5 the link field from its URL, and
        // 11 the text field from the form push-back value while keeping its hint.
        if (6 == key) {
            setEditText(mModels.getText(), R.string.maka_please_input, 0);
        } else if (key == 5) {
            setEditText(mModels.getUrl(), R.string.maka_http_hint, 1);
        } else if (key == 11) {
            if (mActivity instanceof EditProjectActivity) {
                ((EditProjectActivity) mActivity).newStep();
            }
            setEditText(mModels.getFormPushBackValus(), -1, 0);
        }
        mType = key;
    }

    private void init() {
        mText = "";
        mHttp = "";
        getOkTextView().setOnClickListener(this);
    }

    private void textStyle() {
        setEditText(mText, R.string.maka_please_input, 0);
    }

    private void textform() {
        setEditText(mForm, R.string.maka_please_input, 0);
    }

    private void textLink() {
        setEditText(mHttp, R.string.maka_http, 1);
    }

    private void setEditText(String text, int format, int key) {

        // A null value leaves the fields, their visibility and the keyboard as they are.
        if (text == null) {
            return;
        }

        final EditText editText = getEditText(key);
        if (format != -1) {
            editText.setHint(format);
        }
        editText.setText(text);
        editText.setSelection(0, editText.getText().length());//选中全部的字体


        // The keyboard is requested 350 ms later through a Handler on the calling thread, not at
        // once.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SystemUtil.showInputMethodManager(editText, 0L, null);
            }
        }, 350L);
    }

    private EditText getEditText(int key) {
        EditText editText = null;
        // 0：文字输入框，1：链接输入框
        switch (key) {
            case 0:
                editText = getEditView();
                break;
            case 1:
                editText = getButtonEditView();
                break;
            default:
                editText = getEditView();
                break;
        }
        // Switching hides the old field before showing the new one, so only one is visible; asking
        // for the current field changes nothing.
        if (editText == mShowEditText) {
            return mShowEditText;
        }
        if (mShowEditText != null) {
            mShowEditText.setVisibility(View.GONE);
        }
        editText.setVisibility(View.VISIBLE);
        mShowEditText = editText;
        return mShowEditText;
    }

    /**
     * Empty entries get a toast unless mType is 0. For type 5 the entry moves to url and text
     * becomes empty, so a typed link arrives as text "" and url holding the link.
     */
    private void onOkTextView(String text) {

        // 效验提示
        if (text.length() == 0 && mType != 0) {
            ToastUtil.showNormalMessage(mType == 5 ? R.string.maka_please_url
                    : R.string.maka_please_input);
            return;
        }
        String url = "";
        if (mType == 5) {
            url = text;
            text = "";
        }
        // Without a listener the entry is neither sent nor cleared, and mType stays set.
        if (mOnMakaClickListener != null) {
            mOnMakaClickListener.onMakaClick(this, text, url);
            mShowEditText.setText("");
            mType = -1;
        }
    }

    public String getFormTextString() {
        return mShowEditText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (mShowEditText == null || mShowEditText.getText() == null) {
            return;
        }
        String text = mShowEditText.getText().toString();
        //按下完成按钮
        if (v == mOkTextView) {
            onOkTextView(text);
            return;
        }
    }

    public interface OnMakaTextClickListener {
        void onMakaClick(View v, String text, String url);

        void onTextStyle();

        void onFormSet();
    }
}
