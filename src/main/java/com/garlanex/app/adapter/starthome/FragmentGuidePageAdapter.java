/*
 * Feeds the three start guide pages to a FragmentPagerAdapter, one GuidePageFragment per entry of
 * mImageReid. For a position below the size of mGuidePageFragment, getItem returns the fragment
 * held there. Otherwise it creates one with the image id and its position, and the fragment uses
 * that position to tell whether it is the last page.
 */
package com.garlanex.app.adapter.starthome;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garlanex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是引导页的适配器，对应相应的fragment
 */
public class FragmentGuidePageAdapter extends FragmentPagerAdapter {

    private int[] mImageReid = {R.drawable.maka_guide_page_1, R.drawable.maka_guide_page_2, R.drawable.maka_guide_page_3};

    private List<GuidePageFragment> mGuidePageFragment = new ArrayList<>();

    private GuidePageFragment.OnGuiPageListener mOnGuidePageListener;

    public void setOnGuideListener(GuidePageFragment.OnGuiPageListener onGuideListener) {
        mOnGuidePageListener = onGuideListener;
    }

    public FragmentGuidePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position < mGuidePageFragment.size()) {
            fragment = mGuidePageFragment.get(position);
        } else {
            // Position indexes mImageReid directly, so it must stay below getCount.
            fragment = new GuidePageFragment();
            ((GuidePageFragment) fragment).setImageResId(mImageReid[position], position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the image array, so adding an id adds a page.
        return mImageReid.length;
    }
}
