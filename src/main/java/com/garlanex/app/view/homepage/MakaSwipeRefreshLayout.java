/*
 * SwipeRefreshLayout that gives an optional listener the first look at every touch event. If the
 * listener returns true, the layout's own dispatch is skipped, so neither the refresh gesture nor
 * the children see that event.
 */
package com.garlanex.app.view.homepage;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MakaSwipeRefreshLayout extends SwipeRefreshLayout {

	public MakaSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MakaSwipeRefreshLayout(Context context) {
		super(context);
	}

	private OnDispatchTouchEvent mOnDispatchTouchEvent = null;

	public void setOnDispatchTouchEvent(
			OnDispatchTouchEvent mOnDispatchTouchEvent) {
		this.mOnDispatchTouchEvent = mOnDispatchTouchEvent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Without a listener, ret stays false and dispatch is unchanged.
		boolean ret = false;
		if (mOnDispatchTouchEvent != null) {
			ret = mOnDispatchTouchEvent.onDispatchTouchEvent(event);
		}
		// a listener returning true consumes the event
		if (ret) {
			return true;
		} else {
			return super.dispatchTouchEvent(event);
		}
	}

	/**
	 * Prepare for your own dispatchTouchEvent handling
	 */
	public interface OnDispatchTouchEvent {
		public boolean onDispatchTouchEvent(MotionEvent event);

	}

}
