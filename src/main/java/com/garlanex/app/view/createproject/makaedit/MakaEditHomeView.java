/*
 * The editor's home toolbar: share, preview, page list, background and music buttons, plus an add
 * button that opens a floating menu for adding text, an image or a button. Clicks from the toolbar
 * and from the floating menu all reach one onClick. It acts only once an OnEditHomeListener is
 * set; it forwards most actions to the listener and starts preview and share directly. The host
 * updates the page counter and enables or disables the background and add buttons through the
 * public setters.
 */
package com.garlanex.app.view.createproject.makaedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.ui.createproject.EditorDataUnit;
import com.garlanex.app.ui.lite.PreviewActivity;
import com.garlanex.app.ui.lite.ShareActivity;
import com.garlanex.app.util.remind.FloatWindow;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.view.createproject.animation.MakaAnimation;
import com.garlanex.app.view.createproject.view.RelativeLayoutwhitTriangleIcon;

public class MakaEditHomeView extends MakaAnimation {
	private RelativeLayoutwhitTriangleIcon mTriangleIcon;
	private TextView mPageNumbers;
	private TextView mTextViewNum = null ;
	private OnEditHomeListener mOnEditHomeListerner;// 回调接口
	/**
	 * Popup for the add menu; its content views get click listeners the first time it is shown.
	 */
	private FloatWindow mFloatWindow;
	private View mView;

	public MakaEditHomeView(Context context) {
		super(context);
		initView();
	}

	public MakaEditHomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_edit_home, this);
		setOnClickListener(R.id.editor_share);
		setOnClickListener(R.id.editor_preview);
		setOnClickListener(R.id.edit_page_parent);
		setOnClickListener(R.id.edit_bg);
		setOnClickListener(R.id.add_view);
		setOnClickListener(R.id.edit_music);
		mTextViewNum = (TextView) findViewById(R.id.textViewNum);
		mPageNumbers = (TextView) findViewById(R.id.editor_pages);
		
		// Integer arithmetic on the screen width: 1080px gives 1080/8 = 135, then 135*3*2 = 810px.
		// The height is 51dp.
		int width = SystemUtil.getPhoneScreenWH(getContext())[0] / 8 * 3 * 2;
		mFloatWindow=new FloatWindow(R.layout.view_add_view_control, getContext(), width,SystemUtil.dipTOpx(51));
	}

	public void setPagesNum(int num) {
		mTextViewNum.setText(String.valueOf(num));
	}
	
	public void setPageIndex(int index,int size) {
		// Shows a 1-based position, because index + 1 is added before the string is joined; index
		// 0 of 5 reads 1/5.
		mPageNumbers.setText(index + 1+ "/" + size);
	}

	/**
	 * 设置点击事件
	 */
	private void setOnClickListener(int viewId) {
		findViewById(viewId).setOnClickListener(this);
	}

	/**
	 * 点击背景 图片按钮
	 */
	public void setBgButtonClick(boolean isClick) {// true 能点击
		TextView editBg = (TextView) findViewById(R.id.edit_bg);
		setTextNotClick(editBg, isClick);
	}

	/**
	 * 点击添加模块按钮
	 */
	public void setAddButtonClick(boolean isClick) {// true 能点击
		setTextNotClick((TextView) findViewById(R.id.add_view), isClick);
	}

	private void setTextNotClick(TextView textView, boolean isClick) {
		// A disabled button is dimmed to 70% opacity and stops being clickable; an enabled one
		// returns to full opacity.
		if (isClick == false) {
			textView.setAlpha(0.7f);
		} else {
			textView.setAlpha(1.0f);
		}
		textView.setClickable(isClick);
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View view) {
		// With no listener set, every click is ignored, including preview and share.
		if (mOnEditHomeListerner != null) {
			switch (view.getId()) {
			case R.id.addTextView://点击添加文字
				// Text and button additions call newStep first; the image addition does not.
				newStep();
				mOnEditHomeListerner.onAddTextViewClick();
				mFloatWindow.close();
				break;
			case R.id.addImageView://点击添加图片
				mOnEditHomeListerner.onAddImageViewClick();
				mFloatWindow.close();
				break;
			case R.id.addButtonView://点击添加按钮
				newStep();
				mOnEditHomeListerner.onAddButtonClick();
				mFloatWindow.close();
				break;
			case R.id.edit_page_parent:
				mOnEditHomeListerner.onPageClick();
				break;
			case R.id.edit_bg:
				mOnEditHomeListerner.onBgClick();
				break;
			case R.id.editor_preview:
				PreviewActivity.open(getContext(), 1);
				break;
			case R.id.add_view:
				showFloatWindow(view);
				break;
			case R.id.editor_share:
				// Marks the project as needing a save and lets EditProjectActivity store its share
				// data before ShareActivity opens with the current project model.
				EditorDataUnit.getInstance().needSave(true);
				if (mActivity instanceof EditProjectActivity) {
					((EditProjectActivity) mActivity).putShareData();
				}
				ShareActivity.open(getContext(), EditorDataUnit.getInstance().getMyProjectModel());
				break;
			case R.id.edit_music:
				mOnEditHomeListerner.onMusicClick();
				break;

			default:
				break;
			}
		}
	}

	private void newStep() {
		// Acts only when the host is EditProjectActivity, and uses the untagged newStep.
		if(mActivity instanceof EditProjectActivity){
			((EditProjectActivity)mActivity).newStep();
		}
	}
	
	private void showFloatWindow(View targetView) {
		// The menu is anchored to the add button with offsets 0 and 10.
		mFloatWindow.show(targetView,0, 10, true);
		// Menu listeners are bound on the first show only; later shows reuse the same content
		// view.
		if (mView == null) {
			mView=mFloatWindow.getContextView();
			mView.findViewById(R.id.addTextView).setOnClickListener(this);
			mView.findViewById(R.id.addImageView).setOnClickListener(this);
			mView.findViewById(R.id.addButtonView).setOnClickListener(this);
		}
	}
	
	public void setOnEditHomeLister(OnEditHomeListener onEditHomeListener) { 
		this.mOnEditHomeListerner = onEditHomeListener; 
	} 
	
	/**
	 * Receives the toolbar's actions; preview and share are handled in onClick and have no
	 * callback.
	 */
	public interface OnEditHomeListener {
		/**
		 * 点击添加文字回调
		 */
		public void onAddTextViewClick();

		/**
		 * 点击添加图片回调
		 */
		public void onAddImageViewClick();

		/**
		 * 点击添加按钮
		 */
		public void onAddButtonClick();

		/**
		 * 点击page页面回调
		 */
		public void onPageClick();

		/**
		 * 点击背景 图片按钮回调
		 */
		public void onBgClick();

		/**
		 * 点击音乐编辑回调
		 */
		public void onMusicClick();
	}

}
