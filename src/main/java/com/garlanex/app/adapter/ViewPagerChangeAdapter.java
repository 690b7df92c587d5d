/*
 * Implements all three ViewPager.OnPageChangeListener callbacks as empty methods, so a subclass
 * can override only the ones it needs.
 */
package com.garlanex.app.adapter;

import android.support.v4.view.ViewPager;

public class ViewPagerChangeAdapter implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
