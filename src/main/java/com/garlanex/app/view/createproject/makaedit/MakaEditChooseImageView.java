/*
 * A panel with two buttons that replace or crop the image of the current MakaOperateView.
 * setMakaOperateView hands that view to ChangeAndCutImageUtil, so the helper works on the view it
 * was last given. Each click runs the helper and then reports to EditProjectActivity through
 * onClickChangeOrCutImage.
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

/**
 * 设置底片更换 裁剪
 */
public class MakaEditChooseImageView extends MakaAnimation implements View.OnClickListener {
	
	/**
	 * Filled on first lookup by the getters below and cached after that.
	 */
	public View mChangImageButton ;
	public View mCutImageButton ;
	
	public EditProjectActivity mActivity = null ;
	
	private OnChoseCutImageListener mOnChooseCutImageListener = null ;
	private ChangeAndCutImageUtil mChangeAndCutImageUtil;
	
	public MakaEditChooseImageView(Context context) {
		super(context);
		initView();
	}

	public MakaEditChooseImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_editor_picture_control, this);
		getChangImageButton().setOnClickListener(this);
		getCutImageButton().setOnClickListener(this);
		// The context is cast to EditProjectActivity, so inflating this panel in any other context
		// throws ClassCastException.
		mActivity  = (EditProjectActivity) getContext()  ;
		mChangeAndCutImageUtil =new ChangeAndCutImageUtil(mActivity);
	}
	
	public void setOnChoseCutImageListener(OnChoseCutImageListener onDeleteImageListener){
		this.mOnChooseCutImageListener = onDeleteImageListener;
	}
	
	/** 
	 * 获取换图片按钮
	 */
	public View getChangImageButton() {
		// Looks the button up once; later calls return the cached view.
		this.mChangImageButton = this.mChangImageButton != null ? mChangImageButton : this.findViewById(R.id.picture_edit_change);
		return mChangImageButton ;
	}

	/** 
	 * 获取裁图按钮
	 */
	public View getCutImageButton() {
		this.mCutImageButton = mCutImageButton != null ? mCutImageButton : this.findViewById(R.id.picture_edit_cut);
		return mCutImageButton;
	}
	
	@Override
	public void setMakaOperateView(MakaOperateView view) {
		super.setMakaOperateView(view);
		// Gives the operated view to the helper so that change and crop act on it.
		mChangeAndCutImageUtil.setImageModel(view);
	}
	
	
	public MakaOperateView getMakaOperateView() {
		return mMakaOperateView;
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v){
		// Compares references with the cached buttons, which initView has already filled through
		// the getters.
		if (v == mChangImageButton) {
			mChangeAndCutImageUtil.changeImage();
			mActivity.onClickChangeOrCutImage(this);
		} else if (v == mCutImageButton) {
			mChangeAndCutImageUtil.cutImage();
			
			mActivity.onClickChangeOrCutImage(this);
		}
	}
	
	/**
	 * 点击切换底片回调
	 */
	public interface  OnChoseCutImageListener{
		public void onDeleteImageView();
	}
	
}
