/*
 * Sends a notice setting to the server. modifyState builds a map with the keys notice and type and
 * POSTs it to the notice URL. The reply is read as a BaseDataModel and passed to the callback from
 * the superclass.
 */
package com.garlanex.app.mission.own;

import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.mission.BaseFeedMission;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;

import java.util.Map;

/**
 * 提醒Feed
 */
public class SetNoticeFeedMission extends BaseFeedMission {

    /**
     * updateNotice String notice
     */
    private Map<String, String> mNoticeParam;
    /**
     * 构造函数
     * @param basePresenter BasePresenter
     * @param backTask  BackTask
     */
    public SetNoticeFeedMission(BasePresenter basePresenter, BackTask backTask) {
        super(basePresenter, backTask);
    }
    /**
     * 更新推送状态
     *
     * @param notice
     */
    public void modifyState(String notice, String type) {
        // Each call replaces the stored map. Neither value is checked here, so null values are
        // passed on exactly as given.
        mNoticeParam = getParams(new String[]{"notice", "type"}, new String[]{notice, type});
        OkHttpUtil.getInstance().postData(BaseDataModel.class, HttpUrl.UMENG_NOTICE, mNoticeParam, getOkHttpCallback());
    }
}
