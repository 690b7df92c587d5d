/*
 * Control panel for selected text, with delete, edit content and text style buttons whose taps go
 * to the TextControlLister. When the panel is attached to an operate view that is a
 * MakaGalleryImageView, the delete button and its divider are hidden, so only edit and style
 * remain.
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
import com.garlanex.app.view.createproject.makainterface.MakaOperateView;
import com.garlanex.app.view.createproject.makaview.MakaGalleryImageView;

/**
 * 文字的控制板
 */
public class MakaTextControlView extends MakaAnimation {


    private TextControlLister mTextControlLister;

    private TextView mEditDelete;

    private TextView mEditText;

    private TextView mEditStyle;


    private EditProjectActivity mContext;

    public MakaTextControlView(Context context) {
        super(context);
        // The context must be an EditProjectActivity, otherwise this cast throws.
        this.mContext = (EditProjectActivity) context;
        initView();
    }

    public MakaTextControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = (EditProjectActivity) context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_editor_text_control, this);
        mEditText = (TextView) findViewById(R.id.edit_text);
        mEditStyle = (TextView) findViewById(R.id.edit_style);
        mEditDelete = (TextView) findViewById(R.id.edit_delete);

        mEditText.setOnClickListener(this);
        mEditDelete.setOnClickListener(this);
        mEditStyle.setOnClickListener(this);
    }

    @Override
    public void setMakaOperateView(MakaOperateView makaOperateView) {
        super.setMakaOperateView(makaOperateView);
        // isvisible is true only for a gallery image view, and then it means hidden: the delete
        // button and the line view both go to GONE, while every other operate view shows them.
        boolean isvisible = false;
        if (makaOperateView instanceof MakaGalleryImageView) {
            isvisible = true;
        }
        mEditDelete.setVisibility(isvisible ? View.GONE : View.VISIBLE);
        findViewById(R.id.line).setVisibility(isvisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs before the listener check, so the superclass sees every tap even when
        // no listener is set.
        super.onClick(v);
        if (mTextControlLister == null) {
            return;
        }
        // Each button id maps to one callback; other ids are ignored.
        switch (v.getId()) {
            case R.id.edit_delete:
                mTextControlLister.onClickDeleteText();
                break;
            case R.id.edit_text:
                mTextControlLister.onClickShowTextContent();
                break;
            case R.id.edit_style:
                mTextControlLister.onClickShowTextStyle();
                break;
        }
    }


    public TextControlLister getmTextControlLister() {
        return mTextControlLister;
    }

    public void setmTextControlLister(TextControlLister mTextControlLister) {
        this.mTextControlLister = mTextControlLister;
    }


    //文字编辑面板的监听接口
    public interface TextControlLister {
        //文字删除
        public void onClickDeleteText();

        //展示文字的编辑内容
        public void onClickShowTextContent();

        //字体排版
        public void onClickShowTextStyle();
    }
}
