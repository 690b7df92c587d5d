/*
 * Lets the owner turn off user swiping: with noScroll set, both touch interception and touch
 * handling return false, so drags never page, while setCurrentItem still changes pages from code.
 */
package com.garlanex.app.view.createproject.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MakaViewPager extends ViewPager {
	private boolean noScroll = false;

	public MakaViewPager(Context context) {
		super(context);
	}

	public MakaViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (noScroll) {
			return false;
		} else {
			return super.onTouchEvent(ev);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (noScroll)
			return false;
		else
			return super.onInterceptTouchEvent(ev);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
}
