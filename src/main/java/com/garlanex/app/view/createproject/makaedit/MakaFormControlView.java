/*
 * Control panel for a selected form element: it inflates two buttons into itself and forwards each
 * tap to the FormControlLister, with one callback for the form text and one for its shape.
 */
package com.garlanex.app.view.createproject.makaedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.view.createproject.animation.MakaAnimation;

/**
 * 表单的控制板
 */
public class MakaFormControlView extends MakaAnimation {

    private FormControlLister mFormControlLister;
    private TextView mEditText;
    private TextView mEditStyle;


    private EditProjectActivity mContext;

    public MakaFormControlView(Context context) {
        super(context);
        // The context must be an EditProjectActivity; any other context makes this cast throw.
        this.mContext = (EditProjectActivity) context;
        initView();
    }

    public MakaFormControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = (EditProjectActivity) context;
        initView();
    }

    private void initView() {
        // The layout is inflated with this view as its parent, so the buttons become its children
        // and findViewById finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_editor_form_control, this);
        mEditText = (TextView) findViewById(R.id.edit_form_text);
        mEditStyle = (TextView) findViewById(R.id.edit_form_style);

        mEditText.setOnClickListener(this);
        mEditStyle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The superclass handles the click first. With no listener set, taps do nothing further,
        // and ids other than the two buttons are ignored.
        if (mFormControlLister == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.edit_form_text:
                mFormControlLister.onClickShowFormText();
                break;
            case R.id.edit_form_style:
                mFormControlLister.onClickShowFormStyle();
                break;
        }
    }


    public FormControlLister getmFormControlLister() {
        return mFormControlLister;
    }

    public void setmFormControlLister(FormControlLister mFormControlLister) {
        this.mFormControlLister = mFormControlLister;
    }


    //表单编辑面板的监听接口
    public interface FormControlLister {
        //展示文字的编辑内容
        public void onClickShowFormText();
        //形变
        public void onClickShowFormStyle();
    }
}
