package com.garlanex.app.mission.home;

import com.garlanex.app.model.homepage.store.TemplateModel;

import java.util.List;

/**
 * Mine Template Mission Callback
 */

public interface MineTemplateCallback {

    /**
     * On load from cache
     *
     * @param list the list of templates
     */
    void onLoadCache(List<TemplateModel> list);

    /**
     * On refresh page
     *
     * @param list the list of templates
     */
    void onRefresh(List<TemplateModel> list);

    /**
     * Load recommend templates
     *
     * @param headList 固定模板
     * @param list 列表条目
     */
    void onLoadRecommend(List<TemplateModel> headList, List<TemplateModel> list);

    /**
     * On load more page
     *
     * @param list the list of templates
     */
    void onLoadMore(List<TemplateModel> list);

    /**
     * On loading error
     */
    void onError();
}
