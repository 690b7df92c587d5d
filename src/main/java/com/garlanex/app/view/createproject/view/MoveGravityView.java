/*
 * Turns a tap into a text gravity: the view is divided into left, center and right thirds, and the
 * third under ACTION_DOWN picks the LEFT, CENTER_HORIZONTAL or RIGHT constant passed to the
 * listener. It also looks up a child image by id.
 */
package com.garlanex.app.view.createproject.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlanex.app.R;

public class MoveGravityView extends LinearLayout {
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public MoveGravityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private int mWidth = 0;
	private ImageView mImageView = null;
	/**
	 * Order matches the touch zones, so index 0 is the left third.
	 */
	private int mGravity[] = { Gravity.LEFT, Gravity.CENTER_HORIZONTAL,
			Gravity.RIGHT };

	private OnGravityClickListener mOnGravityClickListener;

	public MoveGravityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MoveGravityView(Context context) {
		super(context);
		initView();
	}

	public void setOnGravityClickListener(
			OnGravityClickListener onGravityClickListener) {
		mOnGravityClickListener = onGravityClickListener;
	}

	private void initView() {
		// The lookup finds nothing until children exist, so it is retried on each call while the
		// field is still null.
		if (mImageView == null) {
			mImageView = (ImageView) findViewById(R.id.textgravityImage);
		}
	}

	public void setGrivity(int grivity) {
		initView();

		for (int i = 0; i < mGravity.length; i++) {
			if (mGravity[i] == grivity) {
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// the view is split into three equal zones: left, center, right
			double squre = event.getX() / (MoveGravityView.this.getWidth() / 3.0);
			// e.g. width 300, x 150 gives 1.5, index 1, CENTER_HORIZONTAL; x exactly at the width
			// gives 3 and is skipped.
			int index = (int) squre;
			if (index < 3) {
				initView();
				if (mOnGravityClickListener != null) {
					mOnGravityClickListener.onGriviryClick(mGravity[index]);
				}
			}
		}
		return super.onTouchEvent(event);
	}

	public interface OnGravityClickListener {
		public void onGriviryClick(int gravity);
	}
}
