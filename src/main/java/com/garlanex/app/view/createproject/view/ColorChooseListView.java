/*
 * Builds a horizontal strip of color swatches, one plain View per entry of mColor, placed after a
 * hidden MoveBackgroundColor view that always sits at child index 0. Tapping a swatch shrinks it
 * to the selected height and restores the previous one. The tap then reports the color held in the
 * swatch's tag, or calls onMoveBackgroundColor when the first child was tapped. setColor
 * preselects a swatch from outside and scrolls the enclosing HorizontalScrollView toward it. mView
 * holds the current selection and is shared by both paths.
 */
package com.garlanex.app.view.createproject.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.garlanex.app.util.system.SystemUtil;

/***
 * 颜色选择列表
 */
public class ColorChooseListView extends LinearLayout implements
		View.OnClickListener {

	private OnColorCLickListener mOnColorClickLister;
	private MoveBackgroundColor mMoveBackgroundColor;

	public ColorChooseListView(Context context) {
		super(context);
		initView();
	}

	public ColorChooseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ColorChooseListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	public void setScrollView(HorizontalScrollView mScrollView) {
		this.mScrollView = mScrollView;
	}

	/**
	 * Swatch colors in child order after the first child; each swatch's tag holds the same value,
	 * which onColorListener receives.
	 */
	final int[] mColor = { -16777216, -1, -14560040, -15560013, -16728334,
			-9842955, -11955256, -16751944, -10066177, -8959499, -6938175,
			-3397199, -781180, -1018708, -955276, -2089418, -240853, -426195,
			-3379937, -2248184, -532736, -723846, -4728439, -8465631,
			-15227588, -15952793, -12401997, -12001085, -1841947, -5723992,
			-11250604 };

	/**
	 * Index-aligned with mColor; setColor accepts a match in either array, so both forms of a
	 * color find the same swatch.
	 */
	final int[] mColorNoFF = { 0, 16777215, 2217176, 1217203, 48882, 6934261,
			4821960, 25272, 6711039, 7817717, 9839041, 13380017, 15996036,
			15758508, 15821940, 14687798, 16536363, 16351021, 13397279,
			14529032, 16244480, 16053370, 12048777, 8311585, 1549628, 824423,
			4375219, 4776131, 14935269, 11053224, 5526612 };

	private View mView = null;
	
	private HorizontalScrollView mScrollView = null;

	/**
	 * Swatch width and heights in pixels; a selected swatch is set to mSelectChildrenHeight (60dp)
	 * and an unselected one back to mChildrenHeight (70dp).
	 */
	private final int mChildrenWidth = SystemUtil.dipTOpx(36),

	mChildrenHeight = SystemUtil.dipTOpx(70),

	mSelectChildrenHeight = SystemUtil.dipTOpx(60);

	public interface OnColorCLickListener {
		void onColorListener(int color);

		void onMoveBackgroundColor();
	}

	private void initView() {

		int height = mChildrenHeight;

		int width = mChildrenWidth;

		// Added first so it is always child 0; every color swatch therefore sits one index after
		// its mColor entry.
		mMoveBackgroundColor = new MoveBackgroundColor(getContext());

		mMoveBackgroundColor.setOnClickListener(this);

		mMoveBackgroundColor.setBackgroundColor(0xffffffff);

		addView(mMoveBackgroundColor, new LayoutParams(width, height));

		mMoveBackgroundColor.setVisibility(View.GONE);

		for (int i = 0; i < mColor.length; i++) {

			View child = new View(getContext());

			child.setOnClickListener(this);

			LayoutParams params = new LayoutParams(width, height);

			child.setBackgroundColor(mColor[i]);

			child.setTag(mColor[i]);

			child.setLayoutParams(params);

			addView(child);

		}

	}

	public void setOnColorClickLister(OnColorCLickListener lister) {

		this.mOnColorClickLister = lister;

	}

	/***
	 * 设置颜色，如果颜色没有找到则不选中任何项
	 * 
	 * @param color
	 * @param listener
	 */
	public void setColor(int color, OnColorCLickListener listener) {

		setColor(color, true, listener);

	}

	/***
	 * defaultWhite 为 false 时直接选中第一项
	 * 
	 * @param color
	 * @param defaultWhite
	 * @param listener
	 */
	public void setColor(int color, boolean defaultWhite,
			OnColorCLickListener listener) {

		setOnColorClickLister(listener);

		// Resets the previous selection's height before choosing a new one; if no color matches,
		// nothing is highlighted.
		setOnNoClick(mView);

		if (defaultWhite) {

			for (int i = 0; i < mColor.length; i++) {

				if (mColor[i] == color || mColorNoFF[i] == color) {

					// Shifts to the child index: a match at mColor[2] selects child 3 because
					// child 0 is the move-background view.
					moveColor(++i);

					return;

				}

			}

		} else {

			// Child 0 is the move-background view, which stays gone until setMoveBackground is
			// called.
			moveColor(0);

		}

	}

	private void moveColor(final int positon) {

		setOnClick(getChildAt(positon));

		mView = getChildAt(positon);

		// Aims to bring the swatch toward the screen middle: with 108px swatches, position 3 and a
		// 1080px screen, x = 324 - 540 + 108 = -108.
		final int x = mChildrenWidth * positon
				- SystemUtil.getPhoneScreenWH(getContext())[0] / 2
				+ mChildrenWidth;

		scrollX(x);

	}

	private void scrollX(final int x) {

		// Posted so the scroll runs on the UI thread after pending layout, when the scroll view
		// has measured its content.
		getHorizontalScrollView().post(new Runnable() {

			@Override
			public void run() {

				getHorizontalScrollView().scrollTo(x, 0);

			}

		});

	}

	final HorizontalScrollView getHorizontalScrollView() {

		// Falls back to the parent, so without setScrollView this view must sit directly inside a
		// HorizontalScrollView or the cast fails.
		if (mScrollView == null) {
			
			mScrollView = (HorizontalScrollView) getParent();
			
		}

		return mScrollView;

	}

	@Override
	public void onClick(View v) {

		// Tapping the current selection again does nothing, so listeners fire only on a change.
		if (mView != v) {

			setOnClick(v);

			if (mView != null) {
				
				setOnNoClick(mView);
				
			}

			mView = v;

			if (mOnColorClickLister != null) {

				// Only the move-background view has no Integer tag; every other child carries its
				// color.
				if (mMoveBackgroundColor != v) {

					mOnColorClickLister.onColorListener((Integer) v.getTag());

				} else {

					mOnColorClickLister.onMoveBackgroundColor();

				}

			}

		}

	}

	/**
	 * Reveals child 0 so it can be tapped or chosen by setColor with defaultWhite false.
	 */
	public void setMoveBackground() {

		if (mMoveBackgroundColor != null) {

			mMoveBackgroundColor.setVisibility(View.VISIBLE);

		}

	}

	private void setOnClick(View view) {

		// Assumes LinearLayout.LayoutParams, which holds for every child created in initView.
		LayoutParams param = (LayoutParams) view.getLayoutParams();

		param.height = mSelectChildrenHeight;

		view.setLayoutParams(param);

	}

	private void setOnNoClick(View view) {

		if (view != null) {

			LayoutParams param = (LayoutParams) mView.getLayoutParams();

			param.height = mChildrenHeight;

			view.setLayoutParams(param);

		}

	}

}
