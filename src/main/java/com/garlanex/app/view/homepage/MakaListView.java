/*
 * ListView that tells a listener when the first visible row leaves or returns to position 0. A
 * flag turns the per-pixel scroll stream into one callback per change of state.
 */
package com.garlanex.app.view.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 适应滑动机制的List
 */
public class MakaListView extends ListView {

	/**
	 * True after belowPosition fired and until upPosition fires; keeps each callback from
	 * repeating on every scroll step.
	 */
	private boolean mUpOrDownStateChanged;
	private UpOrDownPositionListener mUpOrDownListener;
	private static final String TAG = "MakaListView";

	public MakaListView(Context context) {
		super(context);
	}

	public MakaListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MakaListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setmUpOrDownListener(
			UpOrDownPositionListener mUpOrDownOnScrollChanageLisenter) {
		this.mUpOrDownListener = mUpOrDownOnScrollChanageLisenter;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {

		if (mUpOrDownListener != null && !mUpOrDownStateChanged
				&& getFirstVisiblePosition() > 0) {// 这个时候是从滑动，当此后又滑动回顶部的时候返回原来状态，overScroll仅仅是改变Scroll了
			mUpOrDownStateChanged = true;
			mUpOrDownListener.belowPosition();
		}
		if (mUpOrDownListener != null && mUpOrDownStateChanged
				&& getFirstVisiblePosition() == 0) {// 这个时候是回顶部，滑出屏幕变化还原
			mUpOrDownStateChanged = false;
			mUpOrDownListener.upPosition();
		}
		// Listener callbacks run before the superclass sees the scroll change.
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public interface UpOrDownPositionListener {

		// List在第一项
		public void upPosition();

		// List已滑离第一项
		public void belowPosition();

	}

}
