/*
 * Loads one page of the user's purchase history with a GET request. The uid, token, page size and
 * page number are sent as query parameters. The raw response string goes to the string callbacks
 * provided by BaseFeedMission.
 */
package com.garlanex.app.mission.own;

import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.mission.BaseFeedMission;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;

import java.util.Map;

/**
 * 获取购买历史请求
 */
public class BuyHistoryFeedMission extends BaseFeedMission {
    /**
     * Rebuilt on every call, so it only ever holds the parameters of the latest page request.
     */
    private Map<String, String> mBuyHistoryParam;

    public BuyHistoryFeedMission(BasePresenter parent, BackTask backTask) {
        super(parent, backTask);
    }

    /**
     * 获取历史页面
     */
    public void getHistoryInfo(int pageNumber, int perPage) {
        // Names and values are given as two arrays in matching order. For example, page 2 with 20
        // per page sends perPage "20" and pageNumber "2".
        mBuyHistoryParam = getParams(
                new String[]{"uid", "token", "perPage", "pageNumber"},
                new String[]{UserManager.getInstance().getUid(), UserManager.getInstance().getToken(), "" + perPage, "" + pageNumber});
        String url = OkHttpUtil.addParamGet(HttpUrl.BUYHISTORY, mBuyHistoryParam);
        OkHttpUtil.getInstance().getStringData(url, getOkHttpStringCallbacks());
    }
}
