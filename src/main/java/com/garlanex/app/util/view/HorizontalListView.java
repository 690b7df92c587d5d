/*
 * Horizontal adapter view that builds one child per adapter item, with no view recycling beyond
 * reusing old children by index. It lays the children out in a row and scrolls by moving scrollX
 * within [0, mMaxScrollX]. A data change from setAdapter or the observer only raises mDataChanged;
 * the next onMeasure or onLayout rebuilds the children through fillChildren. Every touch event
 * also goes to a GestureDetector, which turns drags into scrollTo calls and taps or long presses
 * into the AdapterView item listeners.
 */
package com.garlanex.app.util.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：子项从左到右排开，可横向滑动、点击、长按
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;

    /**
     * Set in onLayout to the content width beyond the view's width; it stays 0 before the first
     * layout, so any scroll is clamped to 0 until then.
     */
    private int mMaxScrollX;

    /**
     * Starts true so the first measure pass builds the children.
     */
    private boolean mDataChanged = true;

    private final GestureDetector mGestureDetector;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Only marks the data as stale; the request for layout makes onMeasure/onLayout call
            // fillChildren.
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The detector only follows a gesture after onDown returns true, so without this
                // no scroll, tap or long press would be reported.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the finger's movement since the last event, positive when it moves
                // left, so adding it moves the content with the finger.
                scrollTo(getScrollX() + (int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                int position = getPositionAt(e);
                if (position >= 0 && getOnItemClickListener() != null) {
                    // Child index and adapter position are the same, because fillChildren adds
                    // exactly one child per item, in order.
                    View child = getChildAt(position);
                    getOnItemClickListener().onItemClick(HorizontalListView.this, child, position, mAdapter.getItemId(position));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int position = getPositionAt(e);
                if (position >= 0 && getOnItemLongClickListener() != null) {
                    View child = getChildAt(position);
                    getOnItemLongClickListener().onItemLongClick(HorizontalListView.this, child, position, mAdapter.getItemId(position));
                }
            }
        });
    }

    private int getPositionAt(MotionEvent e) {
        Rect rect = new Rect();
        // Hit rects are in content coordinates, which are shifted by the scroll, so the scroll is
        // added to the touch point before comparing.
        int x = (int) e.getX() + getScrollX();
        int y = (int) e.getY() + getScrollY();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(rect);
            if (rect.contains(x, y)) {
                return i;
            }
        }
        // Padding and the empty space past the last child hit no child.
        return -1;
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // The adapter change is applied at the next layout, not here.
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * 横向滚动到 x
     */
    public void scrollTo(int x) {
        scrollTo(x, 0);
    }

    @Override
    public void scrollTo(int x, int y) {
        // y is always forced to 0. x is clamped, for example with mMaxScrollX = 200: 250 becomes
        // 200 and -5 becomes 0.
        super.scrollTo(Math.max(0, Math.min(x, mMaxScrollX)), 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first, and the detector still gets every event even when a child
        // consumed it, so drags that start on a clickable child still scroll.
        boolean handled = super.dispatchTouchEvent(ev);
        return mGestureDetector.onTouchEvent(ev) || handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children must exist before they can be measured below.
        if (mDataChanged) {
            fillChildren();
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A positive pixel width is used exactly; WRAP_CONTENT and MATCH_PARENT are negative
            // constants and fall to UNSPECIFIED, so the child takes its natural width.
            int childWidthSpec = params != null && params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Without a fixed height the child may be at most this view's height; when that size
            // is 0 the child is left unbounded.
            int childHeightSpec = params != null && params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // When the height is not fixed by the parent, the view wraps its tallest child plus
        // vertical padding, keeping the width super chose.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight + getPaddingTop() + getPaddingBottom());
        }
    }

    private void fillChildren() {
        // Cleared first, so a layout requested while children are added does not rebuild again.
        mDataChanged = false;
        // The old children are kept so the adapter can reuse them as convertView for the same
        // index, whatever their view type.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View convert = i < old.length ? old[i] : null;
            View child = mAdapter.getView(i, convert, this);
            // A view still attached to another parent would make addViewInLayout throw, so it is
            // detached first.
            if (child.getParent() instanceof ViewGroup && child.getParent() != this) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Default: natural width, full height.
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Adds the child without requesting another layout, since this runs inside measure or
            // layout.
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Data may change between measure and layout; the rebuilt children are measured at the
        // size already given.
        if (mDataChanged) {
            fillChildren();
            measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        }
        // Children sit side by side from the left padding, top-aligned at the top padding.
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // With three children 100 wide, 10 padding on each side and a width of 250: x = 310, and
        // the max is 310 + 10 - 250 = 70.
        mMaxScrollX = Math.max(0, x + getPaddingRight() - (right - left));
        // Re-clamps the current scroll to the new limit, for example after items were removed.
        scrollTo(getScrollX(), 0);
    }
}
