/*
 * Draws a vertical list picker that shows visibleItems rows centred on the current item and moves
 * that item as the finger drags. Item texts come from the adapter. setCurrentItem is the single
 * place the selection changes: it wraps when cyclic, ignores out-of-range indexes otherwise, and
 * notifies every registered listener in registration order. Drags are turned into whole-row steps
 * of a fixed 36 dp row height.
 */
package com.garlanex.app.util.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garlanex.app.util.system.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件：竖向拖动切换当前项，中间一行为选中项
 */
public class WheelView extends View {
    private WheelAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean isCyclic = false;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private Paint paint;
    private float lastY;
    private float dragged;

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WheelView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(ScreenUtil.dpToPx(16));
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            // With no items the index is stored without notice, so it is the index read once an
            // adapter has items.
            currentItem = index;
            return;
        }
        if (isCyclic) {
            // Wraps both ways: with 5 items, -1 becomes 4 and 5 becomes 0.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public String getCurrentItemValue() {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return "";
        }
        return adapter.getItem(currentItem);
    }

    private int itemHeight() {
        return ScreenUtil.dpToPx(36);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for visibleItems rows, 5 × 36 dp by default, unless the parent's spec limits the
        // height.
        int height = resolveSize(itemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        // With 5 visible items, i runs from −2 to 2, with row 0 as the centre. An even count still
        // draws count/2 rows on each side.
        for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting half of descent + ascent (ascent is negative) centres the glyphs
            // vertically on each row's midline.
            canvas.drawText(text, getWidth() / 2f, centerY + i * h - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                // Keeps parents from taking over the vertical drag once it starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += lastY - event.getY();
                lastY = event.getY();
                // An upward drag makes dragged positive and advances the item. With a 108 px row,
                // 250 px of drag gives 2 steps and keeps 34 px for the next move. The cast
                // truncates toward zero, so downward drags step back the same way.
                int steps = (int) (dragged / itemHeight());
                if (steps != 0) {
                    dragged -= steps * itemHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
