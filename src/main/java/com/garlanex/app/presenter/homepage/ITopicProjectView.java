/*
 * Gives a presenter the topic grid and image loader, and lets it start load-more or end load-more
 * and refresh.
 */
package com.garlanex.app.presenter.homepage;

import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.view.MakaGridView;

public interface ITopicProjectView {
    MakaGridView getGridView();

    ImageLoader getImageLoader();

    void endLoadmore();

    void endRefresh();

    void startLoadMore();
}
