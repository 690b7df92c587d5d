/*
 * Fetches one page of the signed-in user's recharge history. getHistoryInfo builds a parameter
 * map, appends it to the history URL as a GET query, and hands the string response to the
 * superclass's string callbacks.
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
 * 充值明细类Mission
 */
public class RechargeHistoryFeedMisson extends BaseFeedMission{

    /**
     * 充值历史参数
     */
    private Map<String, String> mRechageHistoryParam;

    /**
     * 构造方法
     * @param basePresenter 基Presenter
     * @param backTask 任务
     */
    public RechargeHistoryFeedMisson(BasePresenter basePresenter, BackTask backTask) {
        super(basePresenter, backTask);
    }
    /**
     * 获取充值明细
     * @param pageNumber
     * @param perPage
     */
    public void getHistoryInfo(int pageNumber, int perPage) {
        // Names and values are listed in the same order: uid, token, perPage, pageNumber. uid and
        // token are read from UserManager on every call. The ints become strings by concatenation,
        // so page 2 is sent as "2". Each call replaces the stored map.
        mRechageHistoryParam = getParams(new String[]{"uid", "token", "perPage", "pageNumber"}, new String[]{UserManager.getInstance().getUid(), UserManager.getInstance().getToken(), perPage + "", pageNumber + ""});
        String url = OkHttpUtil.addParamGet(HttpUrl.RECHARGEHISTORY, mRechageHistoryParam);//组装参数
        OkHttpUtil.getInstance().getStringData(url, getOkHttpStringCallbacks());
    }
}
