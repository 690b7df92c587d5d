/*
 * A FrameLayout base for edit panels that slide into and out of view with XML view animations,
 * while a message handler and two translation helpers move it directly. show() and close() flip
 * the isShow flag, play the enter or exit animation, and report to the hosting activity. That
 * activity must implement OnEditViewListener and extend MakaCommonActivity, because initView casts
 * the context to both. MakaEditHomeView instances are reported through their own show callback and
 * are never reported on close.
 */
package com.garlanex.app.view.createproject.animation;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.MakaViewModel;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.animation.Animation;
import com.garlanex.app.view.createproject.makaedit.MakaEditHomeView;
import com.garlanex.app.view.createproject.makainterface.MakaOperateView;
import com.garlanex.app.view.createproject.makainterface.OnEditViewListener;

/**
 * 所有编辑控件的基类
 *
 */
public class MakaAnimation extends FrameLayout implements View.OnClickListener{
	protected MakaCommonActivity mActivity;
	protected MakaViewModel mModels = null;
	private float mTop = 0f;
	/**
	 * Set before the slide animation starts, so isShow() already reports the requested state while
	 * the slide is still running.
	 */
	private boolean isShow = false;
	/**
	 * Duration handed to Animation.translationY in moveTopUp and moveToDown.
	 */
	protected int mTime = 500;
    protected MakaOperateView mMakaOperateView;

	public void setMakaOperateView(MakaOperateView mMakaOperateView) {
		this.mMakaOperateView = mMakaOperateView;
	}

	/**
	 * 编辑控件显示/隐藏监听
	 */
	private OnEditViewListener mOnEditViewListener;
	
	/**
	 * Each message's what value is printed and then used as the new top edge in pixels via
	 * View.setTop, so sendEmptyMessage(120) puts the top at 120.
	 */
	Handler handler = new Handler(){
	    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        System.out.println(msg.what);
	        setTop(msg.what);
	    }
	};

	public MakaAnimation(Context context, AttributeSet attrs){
		super(context,attrs);
		initView();
	}
	public MakaAnimation(Context context){
		super(context);
		initView();
	}

	private void initView(){
		// Both casts throw ClassCastException if the view is created under a context that is not
		// the expected activity.
		mOnEditViewListener = (OnEditViewListener) getContext();
		mActivity = (MakaCommonActivity) getContext();
	}
	/**
	 * 隐藏view
	 */
	public void close(){
		this.isShow = false;
		moveBottomUp();
		// Edit home views skip onCloseEditView, so the listener hears only about other panels
		// closing.
		if(mOnEditViewListener != null && !(this instanceof MakaEditHomeView)){
		    mOnEditViewListener.onCloseEditView(this);
		}
		
	}
	/**
	 * 显示view
	 */
	public void show(){
		this.isShow = true;
		moveBottonDown();
		if(mOnEditViewListener != null){
		    if(!(this instanceof MakaEditHomeView))
		    {			    
		        mOnEditViewListener.onShowEditView(this);
		    }else{
		        mOnEditViewListener.onShowEditHomeView(this);
		    }
		}
	}

	/**
	 * 传递model内容
	 * @param models 二级父类Model
	 */
	@Deprecated
	public void setData(MakaViewModel models){
	    this.mModels = models;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void moveTopUp(float f){
		// Animates back to zero translation, which undoes moveToDown; f is only stored in mTop.
		Animation.translationY(this, 0f, mTime);
		mTop = f;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void moveToDown(float f){
		// A negative translation lifts the view by f, e.g. f = 200 animates translationY to -200.
		Animation.translationY(this, -f, mTime);
	}
	public void moveBottomUp() {
		move(R.anim.edit_view_move_down, new AnimationListener() {
			@Override
			public void onAnimationStart(android.view.animation.Animation animation) {
			}
			@Override
			public void onAnimationRepeat(android.view.animation.Animation animation) {
			}
			@Override
			public void onAnimationEnd(android.view.animation.Animation animation) {
				// Hiding only after the exit animation ends keeps the panel visible while it
				// slides out; GONE also removes it from layout.
				MakaAnimation.this.setVisibility(View.GONE);
			}
		});
	}

	public void moveBottonDown() {
		// The view must be VISIBLE before startAnimation, since a GONE view is not drawn and the
		// enter animation would not be seen.
		this.setVisibility(View.VISIBLE);
		move(R.anim.edit_view_move_up, null);
	}

	private void move(int anmationId, AnimationListener l){
		android.view.animation.Animation animation = AnimationUtils.loadAnimation(getContext(), anmationId);
		animation.setAnimationListener(l);
		startAnimation(animation);
	}
	public boolean isShow(){
		return this.isShow;
	}

	@Override
	public void onClick(View v) {
	}

	protected boolean checkout() {
		// True only after setMakaOperateView has received a non-null view.
		return mMakaOperateView!=null;
	}
}
