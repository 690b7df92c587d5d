/*
 * A Scroller that makes every scroll it starts, such as a ViewPager page change, run for a fixed
 * mScrollDuration instead of the duration the caller passes.
 */
package com.garlanex.app.util.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * ViewPager用的Scroller 修改scroller的动画时间
 */
public class ViewPagerScroller extends Scroller {
    private int mScrollDuration = 500; // 滚动时长(毫秒)

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @TargetApi(11)
    public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Routes the four-argument form to the fixed duration as well, instead of Scroller's
        // default.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }
}
