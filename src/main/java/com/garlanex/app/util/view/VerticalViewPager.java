/*
 * Turns the support ViewPager into a vertical pager with two cooperating tricks. A page
 * transformer draws each page shifted vertically instead of horizontally, and every touch event
 * has its x and y swapped, scaled to the view's size, before the stock horizontal logic sees it.
 * Overscroll glow is turned off.
 */
package com.garlanex.app.util.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that pages vertically: pages slide up and down, and vertical swipes are handed to
 * the pager as horizontal ones.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private static class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // Cancel the horizontal slide and move the page vertically instead.
            view.setTranslationX(view.getWidth() * -position);
            // For position −1 (the page before), ViewPager has placed it one width to the left.
            // The X above of +width undoes that, and this Y of −height puts it directly above.
            view.setTranslationY(position * view.getHeight());
        }
    }

    /**
     * Swaps the x and y of the event, scaled to the view's size.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Swapping twice restores the original coordinates, so children receive the event as it
        // really was when the pager does not intercept.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
