package com.garlanex.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garlanex.app.model.homepage.DesignTopicModel;
import com.garlanex.app.ui.homepage.DesignTopicItemFragment;
import com.garlanex.app.util.imagecache.ImageLoader;

import java.util.List;

/**
 * Pages topic fragments in a pager that seems endless. The count is Integer.MAX_VALUE, and each
 * position wraps onto the topic list with a modulo. Every page is a new fragment holding its
 * model, its wrapped index and the shared image loader. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds each page, for instance after setTopicModels.
 */
public class DesignTopicAdapter extends FragmentStatePagerAdapter {

    private List<DesignTopicModel> mTopicModels;
    private ImageLoader mImageLoader;

    public DesignTopicAdapter(FragmentManager fm, List<DesignTopicModel> models, ImageLoader imageLoader) {
        super(fm);
        this.mTopicModels = models;
        this.mImageLoader = imageLoader;
    }

    public List<DesignTopicModel> getTopicModels() {
        return mTopicModels;
    }

    public void setTopicModels(List<DesignTopicModel> models) {
        this.mTopicModels = models;
    }

    @Override
    public Fragment getItem(int position) {
        // 保证position在TopicModels范围中
        DesignTopicItemFragment fragment = DesignTopicItemFragment.newInstance();
        // For example with 3 topics, position 7 maps to 7 % 3 = 1; the list must not be empty,
        // since % by zero throws ArithmeticException.
        fragment.setmDesignTopicModel(mTopicModels.get(position % mTopicModels.size()),position % mTopicModels.size());
        fragment.setmImageLoader(mImageLoader);
        return fragment;
    }

    @Override
    public int getCount() {
        // 循环滚动
        return Integer.MAX_VALUE;
    }

    public DesignTopicModel getItemData(int position) {
        // Uses the same wrapping as getItem, so page and data stay in step.
        return mTopicModels.get(position % mTopicModels.size());
    }

    @Override
    public int getItemPosition(Object object) {
        // Refresh current fragment
        return POSITION_NONE;
    }

}
