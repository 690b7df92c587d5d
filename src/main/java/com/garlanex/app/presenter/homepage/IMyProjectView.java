/*
 * Gives a presenter the two design lists, one for mobile and one for computer, their refresh
 * containers, an image loader and a Context.
 */
package com.garlanex.app.presenter.homepage;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.garlanex.app.util.imagecache.ImageLoader;

public interface IMyProjectView {
    /**
     * 获得自己的设计的移动端设计列表ListView
     */
    ListView getMobileListView();

    /**
     * 获得自己的设计的电脑端设计列表ListView
     */
    ListView getComputerListView();
    /**
     * 获得自己的设计的移动端设计列表刷新容器
     */
    SwipeRefreshLayout getMobileRefreshContainer();

    /**
     * 获得自己的设计的电脑端设计列表刷新容器
     */
    SwipeRefreshLayout getComputerRefreshContainer();
    /**
     * 获得图片加载器
     */
    ImageLoader getImageLoader();
    /**
     * 获得上下文
     */
    Context getContext();
}
