/*
 * A fragment state pager adapter whose getCount returns 0, so a ViewPager bound to it has no pages
 * and asks it for no fragments.
 */
package com.garlanex.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class SelectPicturePageAdapter extends FragmentStatePagerAdapter {
    public SelectPicturePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
