/*
 * Base for composite views that forward editing to whichever child was selected last. A child
 * reports selection through onSelectView, and the group stores that child in mMakaOpeteView and
 * reports itself to its own listener. Text and size getters then answer from that child. Position
 * adds the child's offset to the group's own.
 */
package com.garlanex.app.view.createproject.makaview;

import android.content.Context;
import android.util.AttributeSet;

import com.garlanex.app.view.createproject.makainterface.MakaOperateView;
import com.garlanex.app.view.createproject.makainterface.OnSelectClickLister;

public class MakaGroupView extends MakaView implements OnSelectClickLister {

	// 实现MakaOperateView的View类，放在group里面
	protected MakaOperateView mMakaOpeteView = null;

	public MakaGroupView(Context context) {
		super(context);
	}

	public MakaGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onSelectView(MakaOperateView makaOpeteView) {
		// The selected child stays in place until another selection replaces it.
		mMakaOpeteView = makaOpeteView;
		if (mOnSelectClickLister != null)
			mOnSelectClickLister.onSelectView(this);
	}

	@Override
	public int getViewWidth() {
		// With no selected child, width and height are 0.
		return mMakaOpeteView == null ? 0 : mMakaOpeteView.getViewWidth();
	}

	@Override
	public int getViewHeight() {
		return mMakaOpeteView == null ? 0 : mMakaOpeteView.getViewHeight();
	}

	@Override
	public int getViewLeft() {
		// Child offsets are relative to the group, so a group left of 50 and a child left of 20
		// give 70.
		return mMakaOpeteView == null ? super.getViewLeft() : (super.getViewLeft() + mMakaOpeteView.getViewLeft());
	}

	@Override
	public int getViewTop() {
		return mMakaOpeteView == null ? super.getViewTop() : (super.getViewTop() + mMakaOpeteView.getViewTop());
	}

	@Override
	public String getText() {
		return mMakaOpeteView == null ? super.getText() : mMakaOpeteView.getText();
	}

	@Override
	public void setText(String text, String tag) {// 将文字交给选中的子控件
		// The tag argument is dropped, and the child always receives "form".
		if (mMakaOpeteView != null)
			mMakaOpeteView.setText(text, "form");
	}

	@Override
	public void setTextSize(int texeSize) {
		// Size and colour go to both the selected child and the group itself, while setViewGravity
		// only reaches the child.
		if (mMakaOpeteView != null)
			mMakaOpeteView.setTextSize(texeSize);
		super.setTextSize(texeSize);
	}

	@Override
	public double getTextSize() {
		return mMakaOpeteView == null ? super.getTextSize() : mMakaOpeteView.getTextSize();
	}

	@Override
	public int getOriginalTextSize() {
		return mMakaOpeteView == null ? super.getOriginalTextSize() : mMakaOpeteView.getOriginalTextSize();
	}

	@Override
	public int getTextColor() {
		return mMakaOpeteView == null ? super.getTextColor() : mMakaOpeteView.getTextColor();
	}

	@Override
	public void setTextColor(int color) {
		if (mMakaOpeteView != null)
			mMakaOpeteView.setTextColor(color);
		super.setTextColor(color);
	}

	@Override
	public int getViewGravity() {
		return mMakaOpeteView == null ? super.getViewGravity() : mMakaOpeteView.getViewGravity();
	}

	@Override
	public void setViewGravity(int gravity) {
		if (mMakaOpeteView != null)
			mMakaOpeteView.setViewGravity(gravity);
	}

}
