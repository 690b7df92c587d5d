/*
 * A background color panel for the element being edited. Once an operate view is attached, the
 * panel loads that view's current background color into the color list, and each picked color is
 * applied back to it when checkout() passes. A separate button starts a background image change
 * through ChangeAndCutImageUtil and then notifies OnAddBackgroundImageListener.
 */
package com.garlanex.app.view.createproject.makaedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.garlanex.app.R;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.view.createproject.animation.MakaAnimation;
import com.garlanex.app.view.createproject.makainterface.MakaOperateView;
import com.garlanex.app.view.createproject.util.ChangeAndCutImageUtil;
import com.garlanex.app.view.createproject.view.ColorChooseListView;

public class MakaEditBackgroundColorView
        extends MakaAnimation
        implements
        ColorChooseListView.OnColorCLickListener {

    public interface OnAddBackgroundImageListener{
        void onAddBackgroundImage();
    }

    private ColorChooseListView mColorChooseListView;
    private OnAddBackgroundImageListener mOnAddBackgroundImageListener;
    private ChangeAndCutImageUtil mChangeAndCutImageUtil;

    public MakaEditBackgroundColorView(Context context) {
        super(context);
        initView();
    }

    public MakaEditBackgroundColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public void setMakaOperateView(MakaOperateView makaOperateView) {
        super.setMakaOperateView(makaOperateView);
        // The list gets its starting color, and this view as its callback, only when an operate
        // view is attached.
        mColorChooseListView.setColor(makaOperateView.getViewBackgroundColor(), this);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_edit_background_color, this);
        findViewById(R.id.addBackgroundImage).setOnClickListener(this);
        mColorChooseListView = (ColorChooseListView) findViewById(R.id.colorChooseListView);
        mColorChooseListView.setOnColorClickLister(this);
        mChangeAndCutImageUtil = new ChangeAndCutImageUtil(mActivity);
    }

    public void setOnAddBackgroundImageListener(OnAddBackgroundImageListener onAddBackgroundImageListener) {
        mOnAddBackgroundImageListener = onAddBackgroundImageListener;
    }

    @Override
    public void onColorListener(int color) {
        // Nothing changes when checkout() returns false. Otherwise, on an EditProjectActivity
        // host, newStep runs before the color is set, so the step is taken ahead of the change.
        if (checkout()) {
            if (mActivity instanceof EditProjectActivity) {
                ((EditProjectActivity) mActivity).newStep();
            }
            mMakaOperateView.setViewBackgroundColor(color);
        }
    }

    @Override
    public void onMoveBackgroundColor() { }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.addBackgroundImage) {
            // The image change is started first, with the fixed arguments 640f and 1008f, and only
            // then is the listener notified.
            mChangeAndCutImageUtil.changeOneImage(640f, 1008f);
            mOnAddBackgroundImageListener.onAddBackgroundImage();
        }

    }

}
