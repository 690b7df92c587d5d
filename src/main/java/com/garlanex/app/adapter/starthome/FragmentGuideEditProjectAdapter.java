package com.garlanex.app.adapter.starthome;

import android.support.v4.app.FragmentManager;

import com.garlanex.app.util.activity.BaseFragment;
import com.garlanex.app.util.adapter.MakaFragmentPagerAdapter;

/**
 * 编辑项目引导页适配器
 */
public class FragmentGuideEditProjectAdapter extends MakaFragmentPagerAdapter {


    public FragmentGuideEditProjectAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Builds a new, bare fragment on every call; no drawable is assigned here.
     */
    @Override
    public BaseFragment getChildrenItem(int i) {
        EditProjectFragment fragment = new EditProjectFragment();
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count is fixed at six, independent of any data.
        return 6;
    }
}
