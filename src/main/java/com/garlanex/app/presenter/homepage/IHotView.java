package com.garlanex.app.presenter.homepage;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.garlanex.app.model.homepage.Banner;
import com.garlanex.app.model.homepage.LabelModel;
import com.garlanex.app.util.imagecache.ImageLoader;

import java.util.List;

public interface IHotView {

    /**
     * 获取显示设计的ListView
     * @return
     */
    ListView getProjectListView();

    /**
     * 获取作品图片加载器
     * @return
     */
    ImageLoader getPicImageLoader();

    /**
     * 获取头像加载器
     * @return
     */
    ImageLoader getAvatarImageLoader();

    /**
     * 开始刷新
     */
    void startRefresh();

    /**
     * 停止刷新
     */
    void endRefresh();

    /**
     * 开始上拉加载
     */
    void startLoadMore();

    /**
     * 停止上拉加载
     */
    void endLoadMore();


    /**
     * 获取Fragment管理器
     * @return
     */
    FragmentManager getChildFragmentManager();
    /**
     * 获取上下文
     */
    Context getContext();

    /**
     * 打开分类按钮的PopWindow
     * @param functionLabels
     * @param industryLabels
     * @param countStr
     */
    void openClassifyWindow(List<LabelModel> functionLabels, List<LabelModel> industryLabels, String countStr);

    /**
     * 获取海报图片加载器
     * @return
     */
    ImageLoader getBannerImageLoader();

    /**
     * 获取海报ViewPager控件
     * @return
     */
    ViewPager getBannerViewPager();


    /**
     * 添加圆点
     * @param numbers
     */
    void addDots(int numbers);

    /**
     * 开启自动轮播
     */
    void startPlay();

    /**
     * 初始化Banner
     * @param imageUrls
     * @param imageLoader 传入作品图片加载器
     */
    void initBanner(List<String> imageUrls, ImageLoader imageLoader);

    void initBanner(List<Banner> banners);

    FragmentManager getFragmentManager();
}
