/*
 * Pages a ViewPager through the given fragment list in order; page titles come only from
 * AddOnePageFragment pages.
 */
package com.garlanex.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garlanex.app.ui.homepage.AddOnePageFragment;

import java.util.ArrayList;

/**
 * ViewPager 的 Fragment 列表适配器
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments;

    public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment instanceof AddOnePageFragment) {
            return ((AddOnePageFragment) fragment).getTitle();
        }
        // Any other fragment type gets no title.
        return null;
    }
}
