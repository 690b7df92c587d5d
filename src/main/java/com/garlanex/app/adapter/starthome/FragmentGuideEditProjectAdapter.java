/*
 * Supplies the six edit-project guide pages, building a new EditProjectFragment for an index and
 * handing it the matching entry of DRAWABLES.
 */
package com.garlanex.app.adapter.starthome;

import android.support.v4.app.FragmentManager;

import com.garlanex.app.R;
import com.garlanex.app.util.activity.BaseFragment;
import com.garlanex.app.util.adapter.MakaFragmentPagerAdapter;

/**
 * 编辑项目引导页适配器
 */
public class FragmentGuideEditProjectAdapter extends MakaFragmentPagerAdapter {
    /**
     * Index i shows DRAWABLES[i], so the order here is the page order.
     */
    private static final int[] DRAWABLES = {R.drawable.maka_guide_edit_1, R.drawable.maka_guide_edit_2, R.drawable.maka_guide_edit_3,
            R.drawable.maka_guide_edit_4, R.drawable.maka_guide_edit_5, R.drawable.maka_guide_edit_6};


    public FragmentGuideEditProjectAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Builds a new fragment on every call, showing the drawable of page i.
     */
    @Override
    public BaseFragment getChildrenItem(int i) {
        EditProjectFragment fragment = new EditProjectFragment();
        fragment.setDrawable(DRAWABLES[i]);
        return fragment;
    }

    @Override
    public int getCount() {
        // Hard-coded to match DRAWABLES.length (6); an index of 6 or more in getChildrenItem
        // throws ArrayIndexOutOfBoundsException.
        return 6;
    }
}
