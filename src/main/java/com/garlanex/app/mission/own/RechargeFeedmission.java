/*
 * Requests the list of recharge amounts with a plain GET on a fixed URL that carries no query
 * parameters. The raw response string goes to the string callbacks from BaseFeedMission, which
 * were set up with the presenter and task passed to the constructor.
 */
package com.garlanex.app.mission.own;

import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.mission.BaseFeedMission;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;

/**
 * 充值首页Mission
 */
public class RechargeFeedmission extends BaseFeedMission{
    /**
     * 构造方法
     * @param basePresenter 基Presenter
     * @param backTask 任务
     */
    public RechargeFeedmission(BasePresenter basePresenter, BackTask backTask) {
        super(basePresenter, backTask);
    }

    /**
     * 获取金额
     */
    public void getAmount(){
        // No user id or token is added here, unlike the recharge history request.
        OkHttpUtil.getInstance().getStringData(HttpUrl.RECHARGE_SELECT, getOkHttpStringCallbacks());
    }
}
