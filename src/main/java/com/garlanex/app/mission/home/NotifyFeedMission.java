/*
 * Requests one page of notices from NOTICE_NEWS. The page number goes into a parameter map built
 * by BaseFeedMission.getParams, addPrivateGet combines it with the url, and the text response goes
 * to the string callbacks supplied by the base class.
 */
package com.garlanex.app.mission.home;

import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.mission.BaseFeedMission;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;

import java.util.Map;

/**
 * 获取通知栏内容的网络处理
 */

public class NotifyFeedMission extends BaseFeedMission {

    public NotifyFeedMission(BasePresenter presenter, BackTask callback) {
        super(presenter, callback);
    }

    /**
     *
     * @param pageNumber 当前页数
     */
    public void getNotifyListData(int pageNumber) {
        // Keys and values are passed as parallel arrays; page 2 is sent as the string "2" under
        // "pageNumber".
        Map<String, String> params = getParams(new String[]{"pageNumber"}, new String[]{pageNumber+""});
        String url = HttpUrl.NOTICE_NEWS;
        url = OkHttpUtil.addPrivateGet(url, params);
        OkHttpUtil.getInstance().getStringData(url, getOkHttpStringCallbacks());
    }
}
