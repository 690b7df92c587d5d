/*
 * View contract a presenter uses to reach the header image and text, the grid and the image
 * loader. It also starts and stops the pull-to-refresh and load-more indicators.
 */
package com.garlanex.app.presenter.homepage;

import android.widget.ImageView;
import android.widget.TextView;

import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.view.MakaGridView;

public interface IDesignModelView {
	
	/**
	 * 获取头部的布局
	 */
	public ImageView getHeadImageView();
	/**
	 * Header text shown beside the image from getHeadImageView.
	 */
	public TextView getHeadTextView();
	
	/**
	 * 获取GridView
	 */
	public MakaGridView getGridView();
	
	/**
	 * 获取ImageLoader
	 */
	public ImageLoader getImageLoader();
	
	/**
	 * 开始下拉刷新
	 */
	public void startRefresh();
	
	/**
	 * 停止下拉刷新
	 */
	public void endRefresh();
	
	/**
	 * 开始LoadMore
	 */
	public void startLoadMore();
	
	/**
	 * 结束LoadMore
	 */
	public void endLoadMore();

}
