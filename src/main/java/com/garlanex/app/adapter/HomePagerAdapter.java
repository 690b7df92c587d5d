/*
 * Backs a ViewPager with the given fragment array, page n showing element n; the page count is the
 * array length, so the array must not be null.
 */
package com.garlanex.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager adapter over a fixed array of fragments, one page each.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    private Fragment[] mFragments;

    public HomePagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
