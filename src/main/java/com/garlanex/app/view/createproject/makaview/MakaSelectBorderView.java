/*
 * Draws a selection frame around the element being edited: a stroked rectangle inset by mSpace,
 * plus drag handles inflated from view_select_border. show chooses the handles by element type,
 * four corners for images, left and right for text and none for anything else. isDragView maps a
 * touch to one of the Gravity codes. The frame is placed by margins in setBorderSize and
 * setAllBorderSize, or directly by layout while dragging in moveLayout; setBorderSize clips it to
 * a page size cached on first use. clearMove must be called after a drag so the next drag measures
 * the view again.
 */
package com.garlanex.app.view.createproject.makaview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.garlanex.app.R;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.view.createproject.MakaPageView;
import com.garlanex.app.view.createproject.makainterface.MakaOperateView;

public class MakaSelectBorderView extends FrameLayout {
	// 作当前操作的翻页或者设计操作
	private View mOperateView;
	// 边框与视图之间的间距
	private int mSpace;
	/**
	 * Page size read from the parent on the first setBorderSize and kept from then on; -1 means it
	 * has not been read yet.
	 */
	private int mPageViewHeight = -1;
	private int mPageViewWidth = -1;
	// 四个角的拖动点
	private View mDragViewTopRight;
	private View mDragViewTopLeft;
	private View mDragViewBottomRight;
	private View mDragViewBottomLeft;
	// 左右两边
	private View mDragViewRight;
	private View mDragViewLeft;
	/**
	 * Spacing for ordinary elements; a page itself gets 2 px in setBorderSize.
	 */
	final int mDefaultSpace = SystemUtil.dipTOpx(10);
	/**
	 * Frame size fixed for the length of a drag by moveLayout; -1 until measured, and reset by
	 * clearMove.
	 */
	private int mWidth = -1;
	private int mHeight = -1;
	// 线条的宽度
	private float mLineWidth = SystemUtil.dipTOpx(1);

	public MakaSelectBorderView(Context context) {
		super(context);
		initView();
		setWillNotDraw(false);// 重写onDraw 不添加这句话不会调用onDraw
	}

	private void initView() {
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		// Inflated without a parent and added with MATCH_PARENT so the handles span the whole
		// frame.
		mOperateView = layoutInflater.inflate(R.layout.view_select_border,
				null);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(mOperateView, layoutParams);
		mDragViewRight = mOperateView.findViewById(R.id.dragRight);
		mDragViewLeft = mOperateView.findViewById(R.id.dragLeft);
		mDragViewTopLeft = mOperateView.findViewById(R.id.topAndLeft);
		mDragViewTopRight = mOperateView.findViewById(R.id.topAndRight);
		mDragViewBottomLeft = mOperateView.findViewById(R.id.bottomAndLeft);
		mDragViewBottomRight = mOperateView.findViewById(R.id.bottomAndRight);
	}
	
	public void show(MakaOperateView operateView) {
		// A null view leaves the handle visibility as it was.
		if (operateView != null) {
			int image = View.GONE;
			int text = View.VISIBLE;
			if (operateView instanceof MakaTextView) {
				image = View.GONE;
				text = View.VISIBLE;
			} else if (operateView instanceof MakaImageView) {
				image = View.VISIBLE;
				text = View.GONE;
			} else {
				text = View.GONE;
			}
			setImageDragView(image);
			setTextDragView(text);
		}
	}

	private void setImageDragView(int visitity) {
		mDragViewTopLeft.setVisibility(visitity);
		mDragViewTopRight.setVisibility(visitity);
		mDragViewBottomLeft.setVisibility(visitity);
		mDragViewBottomRight.setVisibility(visitity);
	}

	private void setTextDragView(int visitity) {
		mDragViewRight.setVisibility(visitity);
		mDragViewLeft.setVisibility(visitity);
	}

	/**
	 * 返回触摸框的内容
	 * 
	 * @return -1没有选择
	 */
	public int isDragView(MotionEvent ev) {
		// Handles are tested in a fixed order, so where two overlap the earlier one wins: right,
		// left, bottom-left, bottom-right, top-left, top-right.
		int result = -1;
		if (isDrag(ev, mDragViewRight)) {
			result = Gravity.RIGHT;
		} else if (isDrag(ev, mDragViewLeft)) {
			result = Gravity.LEFT;
		} else if (isDrag(ev, mDragViewBottomLeft)) {
			result = Gravity.BOTTOM_LEFT;
		} else if (isDrag(ev, mDragViewBottomRight)) {
			result = Gravity.BOTTOM_RIGHT;
		} else if (isDrag(ev, mDragViewTopLeft)) {
			result = Gravity.TOP_LEFT;
		} else if (isDrag(ev, mDragViewTopRight)) {
			result = Gravity.TOP_RIGHT;
		}
		return result;
	}

	private boolean isDrag(MotionEvent ev, View dragView) {
		// Moves the handle's bounds into the parent's coordinates by adding this frame's offset
		// (mOperateView sits at 0,0 in the frame), so the event must be in that same parent space.
		// Edges count as hits.
		int left = dragView.getLeft() + getLeft();
		int top = dragView.getTop() + getTop();
		float x = ev.getX() - left;
		float y = ev.getY() - top;
		if (x >= 0 && x <= dragView.getWidth() && y >= 0
				&& y <= dragView.getHeight()) {
			return true;
		}
		return false;
	}

	public void moveLayout(int x, int y, View view) {
		// Shifts the frame up and left by mSpace so the view sits inside the border. Example: with
		// mSpace 20 and a 100x50 view at (60,40), the frame runs from (40,20) to (180,110).
		x = x - mSpace;
		y = y - mSpace;
		if (mWidth == -1 || mHeight == -1) {
			mWidth = view.getWidth() + 2 * mSpace;
			mHeight = view.getHeight() + 2 * mSpace;
		}
		layout(x, y, x + mWidth, y + mHeight);
		mOperateView.layout(0, 0, mWidth, mHeight);
	}

	public void setAllBorderSize(MakaOperateView makaView) {
		// Frames the view with mSpace on every side and no clipping to the page; mSpace is
		// whatever the last setBorderSize chose.
		int width = makaView.getViewWidth() + 2 * mSpace;
		int height = makaView.getViewHeight() + 2 * mSpace;
		int left = makaView.getViewLeft() - mSpace;
		int top = makaView.getViewTop() - mSpace;
		setLayoutParams(left, top, width, height);
	}

	public void setBorderSize(MakaOperateView makaView) {
		// Treats the parent as the page, so this frame must already be attached to a MakaView.
		setBorderSize(makaView, (MakaView) this.getParent());
	}

	public void setBorderSize(MakaOperateView makaView, MakaView mParent) {
		int width;
		int height;
		int rightX;
		int rightY;
		if (makaView instanceof MakaPageView) {
			mSpace = 2;
		} else {
			mSpace = mDefaultSpace;
		}
		int spaceD2 = mSpace / 2;
		if (mPageViewHeight == -1 || mPageViewWidth == -1) {
			mPageViewHeight = mParent.getHeight();
			mPageViewWidth = mParent.getWidth();
		}
		if (makaView == mParent) {
			// 操作的是翻页本身时边框与整页大小一致
			rightX = 0;
			rightY = 0;
			width = mPageViewWidth;
			height = mPageViewHeight;
		} else {
			// spaceD4 is 1.5 times mSpace. Example with mSpace 20 (spaceD2 10, spaceD4 30) and a
			// 100 px view at left 5: the frame starts at -10 and width is 130, then plus 5 gives
			// 135. The drawn line runs from 10 to 105, so its right side meets the view's right
			// edge.
			int spaceD4 = mSpace * 3 / 2;
			rightX = (makaView.getViewLeft() <= spaceD2) ? -spaceD2 : makaView
					.getViewLeft() - mSpace;
			rightY = makaView.getViewTop() <= spaceD2 ? -spaceD2 : makaView
					.getViewTop() - mSpace;

			width = makaView.getViewWidth()
					+ (makaView.getViewLeft() <= spaceD2 ? spaceD4 : mSpace * 2);
			height = makaView.getViewHeight()
					+ (makaView.getViewTop() <= spaceD2 ? spaceD4 : mSpace * 2);

			int lastRightX = mPageViewWidth;
			int lastBottomY = mPageViewHeight;
			// An element wider than the page and sticking out on the left is framed from its
			// visible part, capped at page width plus mSpace. Example: with page 400, view left
			// -50 and width 500, width is -50 + 30 + 500 = 480, which is capped to 420.
			if (makaView.getViewWidth() > mPageViewWidth
					&& makaView.getViewLeft() < 0) {
				width = makaView.getViewLeft() + spaceD4
						+ makaView.getViewWidth();
				if (width > mPageViewWidth) {
					width = mPageViewWidth + mSpace;
				}
			} else {
				// A frame reaching past the right edge of the page is cut to end spaceD2 beyond
				// it. Example: page 400, rightX 300 and width 140 reach 440, so width becomes 10 +
				// 100 = 110, ending at 410.
				if (rightX + width >= lastRightX) {
					width = spaceD2 + (lastRightX - rightX);
				}
				// For a view at or left of spaceD2, adding its left offset, which is negative when
				// it sticks out, keeps the frame's right side tied to the view's right edge.
				if (rightX == -spaceD2) {
					width += makaView.getViewLeft();
				}
			}
			// Same rules vertically, against the page height.
			if (makaView.getViewHeight() > mPageViewHeight
					&& makaView.getViewTop() < 0) {
				height = makaView.getViewTop() + makaView.getViewHeight()
						+ spaceD4;
				if (height > mPageViewHeight) {
					height = mPageViewHeight + mSpace;
				}
			} else {
				if (rightY + height >= lastBottomY) {
					height = spaceD2 + (lastBottomY - rightY);
				}
				if (rightY == -spaceD2) {
					height += makaView.getViewTop();
				}
			}
		}
		setLayoutParams(rightX, rightY, width, height);
	}

	private void setLayoutParams(int leftMargin, int topMargin, int width,
			int height) {
		LayoutParams layoutParams = new LayoutParams(width, height);
		layoutParams.leftMargin = leftMargin;
		layoutParams.topMargin = topMargin;
		setLayoutParams(layoutParams);
		// invalidate makes onDraw run again so the rectangle follows the new size.
		invalidate();
	}

	public void clearMove() {
		mWidth = -1;
		mHeight = -1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xff02b9ff);
		paint.setStrokeWidth(mLineWidth);
		// The rectangle is inset by mSpace on each side, so it outlines the view and not the
		// frame's outer edge.
		canvas.drawRect(new RectF(mSpace, mSpace, getWidth() - mSpace,
				getHeight() - mSpace), paint);
	}

	static class Info {
		public int type = -1;
	}

	/**
	 * Codes returned by isDragView for the touched handle; -1 there means none.
	 */
	static class Gravity {
		public static final int LEFT = 1;
		public static final int RIGHT = 2;
		public static final int TOP_LEFT = 3;
		public static final int TOP_RIGHT = 4;
		public static final int BOTTOM_RIGHT = 5;
		public static final int BOTTOM_LEFT = 6;
	}
}
