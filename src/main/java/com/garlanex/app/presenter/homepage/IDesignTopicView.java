/*
 * Lets the design topic screen's presenter reach its pager, name and size labels and image loader,
 * and tell it to show a retry prompt.
 */
package com.garlanex.app.presenter.homepage;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garlanex.app.util.imagecache.ImageLoader;

public interface IDesignTopicView {
    /**
     * 获得ViewPager
     */
    ViewPager getViewPager();

    /**
     * 获得名称控件
     */
    TextView getmName();

    /**
     * 获得尺寸
     */
    TextView getmSize();

    /**
     * 获得图片加载器
     */
    ImageLoader getImageLoader();

    /**
     * 显示重试提示
     */
    void showRetry();

}
