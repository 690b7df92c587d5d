/*
 * Gives a presenter the picture grid and image loader, and lets it switch the grid to its empty
 * view.
 */
package com.garlanex.app.presenter.homepage;

import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.view.MakaGridView;

public interface IPictureView {
    MakaGridView getMakaGridView();

    ImageLoader getImageLoader();

    void setEmptyView();
}
