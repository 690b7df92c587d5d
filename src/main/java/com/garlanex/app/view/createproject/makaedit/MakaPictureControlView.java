/*
 * Control panel for a selected picture, with a change button and a crop button. Each tap first
 * notifies the PictureControlLister and then asks the ChangeAndCutImageUtil to start the matching
 * change or crop. That helper is built once, after inflation, from the activity held by the
 * superclass.
 */
package com.garlanex.app.view.createproject.makaedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.garlanex.app.R;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.view.createproject.animation.MakaAnimation;
import com.garlanex.app.view.createproject.util.ChangeAndCutImageUtil;

/**
 * 图片的控制板
 * 剪裁
 */
public class MakaPictureControlView extends MakaAnimation{


    //图片控制监听器
    private PictureControlLister mPictureControlLister;
    //改变图片，剪裁图片管理
    private ChangeAndCutImageUtil mChangeAndCutImageUtil;

    private EditProjectActivity mContext;
    public MakaPictureControlView(Context context) {
        super(context);
        // Requires an EditProjectActivity context; any other context makes the cast throw.
        this.mContext=(EditProjectActivity)context;
        initView();
    }

    public MakaPictureControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=(EditProjectActivity)context;
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_editor_picture_control, this);

        findViewById(R.id.picture_edit_change).setOnClickListener(this);
        findViewById(R.id.picture_edit_cut).setOnClickListener(this);

        // Uses the superclass's mActivity as it stands once the superclass constructor has run.
        mChangeAndCutImageUtil = new ChangeAndCutImageUtil(mActivity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // With no listener set, neither the callback nor the change or crop action runs.
        if(mPictureControlLister==null){
            return;
        }
        switch (v.getId()){
            case R.id.picture_edit_change:
                mPictureControlLister.onClickChangePicture();
                mChangeAndCutImageUtil.changeImage();
                break;
            case R.id.picture_edit_cut:
                mPictureControlLister.onClickCutPicture();
                mChangeAndCutImageUtil.cutImage();
                break;

        }
    }


    public PictureControlLister getmPictureControlLister() {
        return mPictureControlLister;
    }

    public void setmPictureControlLister(PictureControlLister mPictureControlLister) {
        this.mPictureControlLister = mPictureControlLister;
    }


    //图片编辑面板的监听接口
    public interface PictureControlLister {
        //图片删除
        public void onClickDeletePicture();
        //图片替换
        public void onClickChangePicture();
        //图片剪裁
        public void onClickCutPicture();
    }
}
