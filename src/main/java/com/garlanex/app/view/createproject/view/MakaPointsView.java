/*
 * Shows one dot per page in a horizontal row and highlights the current one. addPostions grows or
 * hides the row of ImageView dots to match a page count, and setPageViewId then moves the
 * highlight by swapping drawables on two dots.
 */
package com.garlanex.app.view.createproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlanex.app.R;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.view.createproject.util.MakaCreateView;

/**
 * 展示作品一共有多少页 淡入淡出实时显示在那一页
 */
public class MakaPointsView extends LinearLayout {
	/**
	 * Starts at 0 because the first dot created is the only one given the white drawable.
	 */
	private int mSelectIndex = 0;

	public MakaPointsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MakaPointsView(Context context) {
		super(context);
	}

	private void addPosition(int position) {
		int size = SystemUtil.dipTOpx(7);
		int margin = SystemUtil.dipTOpx(7);
		int bg = R.drawable.maka_postion_circle_alpha;
		// Dot 0 starts highlighted and gets no margin; later dots get the faded drawable and a 7dp
		// margin.
		if (position == 0) {
			bg = R.drawable.maka_postion_white_circle;
			margin = 0;
		}
		ImageView imageView = MakaCreateView.createImageView(getContext());
		LayoutParams params = MakaCreateView.createLinearLayoutLayoutParams(0,
				margin, size, size);
		imageView.setImageResource(bg);
		addView(imageView, params);
	}

	public void addPostions(int postionCount) {
		int childCount = getChildCount();
		// Surplus dots are hidden rather than removed so they can be reused; e.g. 5 dots and a
		// count of 3 hides dots 3 and 4.
		if (childCount > postionCount) {
			for (int i = postionCount; i < childCount; i++) {
				getChildAt(i).setVisibility(View.GONE);
			}
		}
		if (childCount < postionCount) {
			for (int i = childCount; i < postionCount; i++) {
				addPosition(i);
			}
		}
		// Re-shows dots hidden by an earlier, smaller count.
		for (int i = 0; i < postionCount; i++) {
			getChildAt(i).setVisibility(View.VISIBLE);
		}

	}

	public void setPageViewId(int position) {
		// Out-of-range positions are ignored and leave the current highlight in place.
		if (position < getChildCount()) {
			((ImageView) getChildAt(position))
					.setImageResource(R.drawable.maka_postion_white_circle);
			((ImageView) getChildAt(mSelectIndex))
					.setImageResource(R.drawable.maka_postion_circle_alpha);
			mSelectIndex = position;
		}
	}
}
