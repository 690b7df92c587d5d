/*
 * Splits an image into two tap zones and reports which one was pressed to a listener. A type of
 * BLUR_AND_NOT_ALPHA turns the split off. Every other value, including the initial -1, keeps it
 * on.
 */
package com.garlanex.app.view.createproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MoveBlurAndAlphaView extends ImageView {
	public static final int BLUR_AND_ALPHA = 0x00;
	public static final int BLUR_AND_NOT_ALPHA = 0x01;

	private OnBlurAndAlphaSelectListener mOnBlurAndAlphaSelectListener;
	private int mType = -1;

	public MoveBlurAndAlphaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MoveBlurAndAlphaView(Context context) {
		super(context);
	}

	public void setType(int type) {
		mType = type;
		// The listener is called without a null check, so it must be registered before setType.
		mOnBlurAndAlphaSelectListener.onBlurClick();
	}

	public void setOnBlurAndAlphaSelectListener(
			OnBlurAndAlphaSelectListener onBlurAndAlphaSelectListener) {
		mOnBlurAndAlphaSelectListener = onBlurAndAlphaSelectListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (mType) {
		case BLUR_AND_NOT_ALPHA:
			return super.onTouchEvent(event);
		default:
			// left half selects blur, right half selects alpha
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// e.g. width 200: x 80 goes to blur, x 120 goes to alpha.
				int x = (int) (event.getX());
				if (x < getWidth() / 2) {
					onBlurClick();
				} else {
					onAlphaClick();
				}
			}
			// The event still reaches ImageView handling after the zone callback.
			return super.onTouchEvent(event);
		}
	}

	public void onBlurClick() {
		onBlurAndAlphaClick(BLUR_AND_ALPHA);
	}

	public void onAlphaClick() {
		onBlurAndAlphaClick(BLUR_AND_NOT_ALPHA);
	}

	/**
	 * Values other than the two constants trigger no callback.
	 */
	private void onBlurAndAlphaClick(int type) {
		if (type == BLUR_AND_ALPHA) {
			mOnBlurAndAlphaSelectListener.onBlurClick();
		} else if (type == BLUR_AND_NOT_ALPHA) {
			mOnBlurAndAlphaSelectListener.onAlphaClick();
		}
	}

	public interface OnBlurAndAlphaSelectListener {
		public void onBlurClick();

		public void onAlphaClick();
	}
}
