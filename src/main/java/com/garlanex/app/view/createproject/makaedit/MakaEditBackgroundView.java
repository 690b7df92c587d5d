/*
 * Drives the page-background editing panel: a color list, a SeekBar and buttons that change, crop
 * or stretch the background image of the current MakaOperateView. The operated view arrives
 * through setMakaOperateView, which syncs the color list and decides whether the SeekBar is shown.
 * The SeekBar then writes either background-color alpha or image blur back to that view, depending
 * on mTypeSeekBar. While the bar is touched or its value changes, getSeek positions a floating
 * progress label above the thumb; the label is taken from EditProjectActivity on the first show().
 * Button and dialog results are reported to the OnEditBackgroundListener.
 */
package com.garlanex.app.view.createproject.makaedit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.util.animation.Animation;
import com.garlanex.app.util.remind.RemindAlertDialog;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.util.system.ViewUtil;
import com.garlanex.app.view.createproject.animation.MakaAnimation;
import com.garlanex.app.view.createproject.makainterface.MakaOperateView;
import com.garlanex.app.view.createproject.util.ChangeAndCutImageUtil;
import com.garlanex.app.view.createproject.view.ColorChooseListView;
import com.garlanex.app.view.createproject.view.MoveBlurAndAlphaView;

/**
 * 页面模块的背景
 */
public class MakaEditBackgroundView extends MakaAnimation implements
		SeekBar.OnSeekBarChangeListener, RemindAlertDialog.OnClickListener,
		ColorChooseListView.OnColorCLickListener,
		MoveBlurAndAlphaView.OnBlurAndAlphaSelectListener {
	
	private ColorChooseListView mColorChooseListView;
	private TextView mCutTextView;
	private TextView mMoveTextView;
	private SeekBar mSeekBar ;

	/** 控制seekBar显示的方式，是模糊还是透明 */
	private final int BLUR = 0;
	private final int ALPHA = 1;
	/**
	 * Selects what the SeekBar edits. It starts as ALPHA, is switched by onBlurClick and
	 * onAlphaClick, and is reset to ALPHA whenever a view with a color background is loaded.
	 */
	private int mTypeSeekBar = ALPHA;
	
	private TextView mTitleTextView;
	private ChangeAndCutImageUtil mChangeAndCutImageUtil;
	
	private OnEditBackgroundListener mOnEditBackgroundListener;//回调接口
	
	/**
	 * Created lazily by getRemindAlertDialog and reused on later calls.
	 */
	private RemindAlertDialog mRemindAlertDialog = null;
	
	public MakaEditBackgroundView(Context context) {
		super(context);
		initView();
	}

	public MakaEditBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public void setOnEditBackgroundListener(OnEditBackgroundListener onEditBackgroundListener) { 
		this.mOnEditBackgroundListener = onEditBackgroundListener; 
	} 

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_edit_background, this);
		
		mColorChooseListView = ((ColorChooseListView) findViewById(R.id.colorChooseListView));
		mCutTextView = (TextView) findViewById(R.id.cut);
		mMoveTextView = (TextView) findViewById(R.id.moveBackground);
		
		mColorChooseListView.setMoveBackground();
		mColorChooseListView.setOnColorClickLister(this);
		mTitleTextView = ((TextView) findViewById(R.id.titleTextView));
		mSeekBar = ((SeekBar) findViewById(R.id.seekBar));
		mSeekBar.setOnSeekBarChangeListener(this);
		findViewById(R.id.changeBackground).setOnClickListener(this);
		mCutTextView.setOnClickListener(this);
		mMoveTextView.setOnClickListener(this);

		// Built with the inherited mActivity; the change and crop buttons go through this helper.
		mChangeAndCutImageUtil = new ChangeAndCutImageUtil(mActivity);
		
		mSeekBar.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					showSeekBarTitle();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					closeSeekBarTitle();
				}
				// Returning false lets the SeekBar still handle the touch and move its thumb; the
				// listener only fades the label in on press and out on release.
				return false;
			}
		});
	}
	
	/**
	 * 设置当前操作的view
	 */
	@Override
	public void setMakaOperateView(MakaOperateView makaOperateview) {
		super.setMakaOperateView(makaOperateview);
		int color = makaOperateview.getViewBackgroundColor();
		boolean isColor = makaOperateview.isBackgroundColor();
		// Syncs the color list with the view's current color and with whether its background is a
		// plain color.
		mColorChooseListView.setColor(color, isColor,this);
		if (isColor) {
			mTypeSeekBar = ALPHA;
			showSeekBar();
			if (checkout()) {
				// setProgress fires onProgressChanged when the value differs, which in ALPHA mode
				// writes the alpha back and calls newStep.
				mSeekBar.setProgress(mMakaOperateView.getBackgroundColorViewAlpha());
			}
		} else {
			closeSeekBar();
		}
		
	}
	
	/**
	 * 点击某一个颜色选项 
	 */
	@Override
	public void onColorListener(int position) {
		if(checkout()){
			// The activity's untagged newStep runs before the color changes, and only when the
			// host is EditProjectActivity.
			if(mActivity instanceof EditProjectActivity){
				((EditProjectActivity)mActivity).newStep();
			}
			mMakaOperateView.setViewBackgroundColor(position);// 换色
			// A GONE bar means no color background was shown yet, so the bar is revealed and
			// preset to 30; through onProgressChanged this sets the new color's alpha to 30.
			if(mSeekBar.getVisibility()==View.GONE){
				showSeekBar();
				mSeekBar.setProgress(30);
				// Posted to the main looper so the label update runs after the current message,
				// giving the just-shown bar a chance to be laid out before getSeek reads its size;
				// the label then flashes the value 30.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						getSeek(30);
						showBriefSeekBarTitle();
					}
				});
			}
		}
	}
	
	/**
	 * 点击下面的 背景移动
	 */
	public void onMoveBackgroundColor() {
		if (checkout()) {
			mMakaOperateView.moveBackgroundColor();// 背景色铺满整个画布
			closeSeekBar();
		}
	}
	
	/**
	 *  动画显示
	 */
	@Override
	public void show() {
		super.show();
		// The label belongs to EditProjectActivity, so this cast needs that host; the label and
		// its top offset are computed only once.
		if (null == mProgressView) {// 首次显示时获取进度提示view
			mProgressView = ((EditProjectActivity)mActivity).getSeekBarProgressView();
			// mTop is the y that ViewUtil.getScreenInfo reports for the SeekBar relative to the
			// activity's show view, raised by 12dp; getSeek measures from it.
			mTop = ViewUtil.getScreenInfo(mSeekBar, mActivity.getShowView()).y-SystemUtil.dipTOpx(12);
		}
	}
	
	private void closeSeekBar() {
		mSeekBar.setVisibility(View.GONE);
		mTitleTextView.setText(R.string.maka_add_background_color);
	}
	
	private void showSeekBar() {
		mSeekBar.setVisibility(View.VISIBLE);
		mTitleTextView.setText(R.string.maka_alpha);
	}
	
	private int mTop = 0;
	/**
	 * Extra left shift applied to the label only when the value is 0.
	 */
	private int mLeft = SystemUtil.dipTOpx(5);
	View mProgressView;
	/**
	 *  短暂显示进度提示
	 */
	final void showBriefSeekBarTitle() {
		showSeekBarTitle();
		// Fades the label out 500 ms after showing it.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				closeSeekBarTitle();
			}
		}, 500);

	}
	
	final void showSeekBarTitle() {
		if(checkout()){
			// The label shows the view's color alpha even in BLUR mode, not the bar's position.
			int alpha = mMakaOperateView.getBackgroundColorViewAlpha();
			getSeek(alpha);
			mProgressView.setVisibility(View.VISIBLE);
			Animation.startAnimation(mProgressView, R.anim.maka_alpha);
		}
	}
	/** 关闭提示 */
	final void closeSeekBarTitle() {
		Animation.startAnimation(mProgressView, R.anim.maka_close_alpha,
				new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(android.view.animation.Animation animation) {
						super.onAnimationEnd(animation);
						// The label is hidden only once the fade-out ends, so the animation stays
						// visible.
						mProgressView.setVisibility(View.GONE);
					}
				});
	}
	/**
	 *  设置进度提示的位置和文字
	 */
	final void getSeek(int alpha) {
		// Does nothing until the first show() has fetched the label.
		if(null != mProgressView){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mProgressView.getLayoutParams();
			// Places the label 33dp plus the bar's height above mTop.
			params.topMargin = mTop - SystemUtil.dipTOpx(33) - mSeekBar.getHeight();
			 int thumb_width = SystemUtil.dipTOpx(26);
			 float progressLength = mSeekBar.getWidth()-thumb_width;
			 // Treats the value as 0 to 100 and scales it over the bar width minus a 26dp thumb.
			 // For example, a 326px bar at 1px per dp gives a 300px track, so alpha 50 puts the
			 // label 150px right of the bar's left edge.
			 int percent = (int)((alpha / 100.0f)*progressLength);
			// At 0 the label is pulled a further mLeft (5dp) to the left.
			params.leftMargin = mSeekBar.getLeft()-(alpha==0?mLeft:0) +  percent;
			mProgressView.setLayoutParams(params);
			((TextView)mProgressView.findViewById(R.id.seekBarProgressTitle)).setText(""+alpha);
		}
	}
	/**
	 * 换图
	 */
	private void changeBackgroundImage() {
		mChangeAndCutImageUtil.changeOneImage(640.0f, 1008.0f);
	}

	/**
	 * 裁图
	 */
	private void cutBackgroundImage() {
		if(checkout()){
			// Crops the image file named by the operated view, with the second argument passed as
			// true.
			mChangeAndCutImageUtil.cutOneImage(mMakaOperateView.getImageFileName(),true);
		}
	}
	
	/**
	 * 获取确认背景移动的提示框
	 */
	private RemindAlertDialog getRemindAlertDialog() {
		if(mRemindAlertDialog == null){
			// The buttons are yes then no, so position 0 in onRemindItemClick is the confirmation.
			int []resIds = { R.string.maka_yes , R.string.maka_no };
			mRemindAlertDialog = new RemindAlertDialog(getContext(), resIds, -1, R.string.maka_is_move_background_color, this);
		}
		return mRemindAlertDialog;
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// No button acts unless a listener has been set.
		if (mOnEditBackgroundListener != null) {
			if (view.getId() == R.id.changeBackground) {// 换图片
				changeBackgroundImage();
				mOnEditBackgroundListener.onChangeBackgroundImage();
			} else if (view.getId() == R.id.cut) {// 裁图片
				cutBackgroundImage();
				mOnEditBackgroundListener.onChangeBackgroundImage();
			}
			else if (view.getId() == R.id.moveBackground) {
				// Calls newStep, tagged bg_alphas, before the image is stretched over the canvas.
				newStep();
				mMakaOperateView.moveBackgroundImage();// 背景图片铺满整个画布
				mOnEditBackgroundListener.moveBackgroundImage();
			}
		}
	}

	@Override
	public void onBlurClick() {
		if( checkout() ){
			mTypeSeekBar = BLUR ;
			// Loads the image's blur into the bar, which through onProgressChanged writes the same
			// value back.
			mSeekBar.setProgress(mMakaOperateView.getImageBlur());
		}
	}
	

	@Override
	public void onAlphaClick() {
		if ( checkout() ) {
			mTypeSeekBar = ALPHA;
			mSeekBar.setProgress(mMakaOperateView.getBackgroundColorViewAlpha());
		}
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Runs for user drags and for programmatic setProgress alike, since fromUser is not
		// checked. ALPHA changes call newStep on every change; BLUR changes do not.
		if (checkout()) {
			if (mTypeSeekBar == BLUR) {
				mMakaOperateView.setImageBlur(progress);
			} else if (mTypeSeekBar == ALPHA) {
				newStep();
				mMakaOperateView.setBackgroundColorViewAlpha(progress);
			} else {
				ToastUtil.showFailMessage(R.string.maka_progress_seekBar_is_error);
			}
			getSeek(progress);
		}
	}

	private void newStep() {
		// Acts only when the host is EditProjectActivity; every step opened through this method is
		// tagged bg_alphas.
		if(mActivity instanceof EditProjectActivity){
			((EditProjectActivity)mActivity).newStep("bg_alphas");
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * 点击背景移动，弹框提醒是否确定移动
	 */
	@Override
	public void onRemindItemClick(int position, int resId) {
		switch (position) {
		// Position 0 is the yes button; any other position leaves the background unchanged.
		case 0:
			if (mMakaOperateView != null) {
				mMakaOperateView.moveBackgroundImage();// 背景图片铺满整个画布
				mOnEditBackgroundListener.moveBackgroundImage();
			}else {
				ToastUtil.showFailMessage(R.string.maka_exception_data_please_try);
			}
			break;
		}
	}
	
	public interface OnEditBackgroundListener {
		/**
		 * 换图或裁图时回调
		 */
		public void onChangeBackgroundImage();
		
		/**
		 * 点击背景移动时回调
		 */
		public void moveBackgroundImage() ;

	}

}
