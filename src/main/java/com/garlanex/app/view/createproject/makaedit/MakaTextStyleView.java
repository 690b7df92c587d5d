/*
 * Style panel for a selected element, with a seek bar for font size, a color list, a gravity
 * picker and a jump button. setData loads the model's color, gravity and size into these widgets,
 * and user changes go back through onTextStyleListener. Font sizes come from the fixed mSize
 * table. The seek bar covers an 11-entry window of that table, centred where possible on the
 * model's original size, so dealSeekBarProgress and the seek bar listener share mTextSizeIndex as
 * the window start.
 */
package com.garlanex.app.view.createproject.makaedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.MakaViewModel;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.view.createproject.animation.MakaAnimation;
import com.garlanex.app.view.createproject.view.ColorChooseListView;
import com.garlanex.app.view.createproject.view.MoveGravityView;

public class MakaTextStyleView extends MakaAnimation implements ColorChooseListView.OnColorCLickListener,
        MoveGravityView.OnGravityClickListener {


    private SeekBar mSeekBar = null;
    protected onTextStyleListener mOnStyleListener = null;
    protected ColorChooseListView mColorChooseListView = null;
    private MoveGravityView mMoveClickView = null;
    //跳转按钮
    protected TextView mTextValuesView = null;

    public MakaTextStyleView(Context context) {
        super(context);
        initView();
    }

    public MakaTextStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    @Override
    public void setData(MakaViewModel models) {
        super.setData(models);
        int textColor = models.getTextcolor();
        int tSize = models.getTextSize();
        int oTextsize = models.getOriginTextSize();
        setData(models.getGrivity(), textColor, tSize, oTextsize);
    }

    public void setOnstyleListener(onTextStyleListener onStyleListener) {
        this.mOnStyleListener = onStyleListener;
    }


    private void setData(int grivity, int textColor, int textSize, int OriginTextSize) {
        setChooseColor(textColor);
        if (mMoveClickView != null) {
            mMoveClickView.setGrivity(grivity);
        }
        if (mSeekBar != null) {
            dealSeekBarProgress(textSize, OriginTextSize);
        }
    }

    // 以原始字号为中心取一段字号区间，并把当前字号换算成进度条位置
    private void dealSeekBarProgress(int textSize, int OriginTextSize) {
        // Finds the original size in mSize, defaulting to index 9 when it is absent, then sets the
        // window start. For 30, at index 6, the start is 1, covering 20 to 56. Near the low end
        // the start clamps to 0. Near the high end, for 288 at index 18, mProgress becomes 9 and
        // the start 9, so the window still ends at the last entry.
        mTextSizeIndex = 9;
        for (int i = 0; i < mSize.length; i++) {
            if (OriginTextSize == mSize[i]) {
                mTextSizeIndex = i;
                break;
            }
        }

        if (mTextSizeIndex - 5 < 0) {
            mTextSizeIndex = 0;
        } else if (mTextSizeIndex + 5 >= mSize.length) {
            mProgress = mTextSizeIndex + 10 - mSize.length + 1;
            mTextSizeIndex = mTextSizeIndex - mProgress;
        } else {
            mTextSizeIndex = mTextSizeIndex - 5;
        }


        // end caps the window at the table's end. A current size of 36, at index 8, with start 1
        // gives mProgress 7 and seek bar progress 70. If the size is not in the window, mProgress
        // keeps its previous value.
        int end = (mTextSizeIndex + 11) >= mSize.length ? mSize.length : (mTextSizeIndex + 11);
        end = end >= 0 ? end : 0;
        for (int i = mTextSizeIndex; i < end; i++) {
            if (mSize[i] == textSize) {
                mProgress = i - mTextSizeIndex;
                break;
            }
        }
        mSeekBar.setProgress(mProgress * 10);
    }


    int mTextSizeIndex = 9;
    private int mProgress = 5;
    int[] mSize = new int[]{18, 20, 22, 24, 26, 28, 30, 32, 36, 40, 48, 56, 60, 72, 96, 112, 128, 144, 288, 576};

    protected void setChooseColor(int color) {
        if (mColorChooseListView != null) {
            mColorChooseListView.setColor(color, this);
        }
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_edit_text_style_item, this);
        mSeekBar = (SeekBar) findViewById(R.id.textViewsize);
        mColorChooseListView = (ColorChooseListView) findViewById(R.id.colorchooseListView);
        mMoveClickView = (MoveGravityView) findViewById(R.id.textgravity);
        mTextValuesView = (TextView) findViewById(R.id.textTextJump);
        mColorChooseListView.setScrollView((HorizontalScrollView) findViewById(R.id.scrollView));
        mTextValuesView.setOnClickListener(this);


        mMoveClickView.setOnGravityClickListener(this);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress,
                                          boolean fromUser) {
                // Only user drags are reported. progress / 10 picks the step within the window, so
                // progress 70 with start 1 reports mSize[8], which is 36; an index past the
                // table's end is dropped.
                if (fromUser) {
                    int index = progress / 10;
                    if (mOnStyleListener != null && index < mSize.length) {
                        if (mTextSizeIndex + index < mSize.length) {
                            mOnStyleListener.onTextSize(mSize[mTextSizeIndex + index]);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onColorListener(int color) {
        //撤销新增步骤
        if (mActivity instanceof EditProjectActivity) {
            ((EditProjectActivity) mActivity).newStep();
        }
        if (mOnStyleListener == null) {
            return;
        }
        // The model type chooses the target: 9 sets the border color, 16 the background, and
        // anything else the text color.
        switch (mModels.getType()) {
            case 9:
                mOnStyleListener.onBorderColor(color);
                break;
            case 16:
                mOnStyleListener.onBackGroundColor(color);
                break;
            default:
                mOnStyleListener.onTextColor(color);
                break;
        }
    }

    @Override
    public void onMoveBackgroundColor() {
    }

    @Override
    public void onGriviryClick(int Gravity) {
        if (mOnStyleListener != null) {
            mOnStyleListener.onGravity(Gravity);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnStyleListener == null) {
            return;
        }
        if (v == mTextValuesView) {
            // The target is chosen by the button's current label: the text values label jumps to
            // text values and the push-back label to push-back values, while any other label does
            // nothing. Unlike the control panels, super.onClick is not called here.
            if (mTextValuesView.getText().equals(getResources().getText(R.string.maka_text_valus))) {
                mOnStyleListener.onJumpToTextValues();
            } else if (mTextValuesView.getText().equals(getResources().getText(R.string.maka_pull_edit_values))) {
                mOnStyleListener.onJumpToPushBackValues();
            }
        }
    }

    public interface onTextStyleListener {
        void onTextColor(int color);

        void onBackGroundColor(int color);

        void onBorderColor(int color);

        void onTextSize(int size);

        void onGravity(int gravity);

        void OnJumpToLink();

        void onJumpToTextValues();

        void onJumpToPushBackValues();
    }
}
