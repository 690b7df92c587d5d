package com.garlanex.app.util.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garlanex.app.util.activity.BaseFragment;

/**
 * Fragment pager adapter whose pages are BaseFragments built by the subclass.
 */
public abstract class MakaFragmentPagerAdapter extends FragmentPagerAdapter {

    public MakaFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Only forwards to getChildrenItem. FragmentPagerAdapter calls this when a page at a position
     * is first needed.
     */
    @Override
    public Fragment getItem(int position) {
        return getChildrenItem(position);
    }

    public abstract BaseFragment getChildrenItem(int position);

    /**
     * Redeclared abstract so every subclass must state its page count.
     */
    @Override
    public abstract int getCount();
}
