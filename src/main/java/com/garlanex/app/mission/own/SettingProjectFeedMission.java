/*
 * Asks the server to copy a project. copyProject appends the project id to the copy URL and POSTs
 * an empty parameter map. Before the request is made, it attaches to the callback a BackTask built
 * from the caller's task id and parameter. Unlike the other missions, this one is built from a
 * presenter alone.
 */
package com.garlanex.app.mission.own;

import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.mission.BaseFeedMission;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;

import java.util.HashMap;

/**
 * 作品设置Feed
 */
public class SettingProjectFeedMission extends BaseFeedMission {

    /**
     * 构造函数
     *
     * @param presenter BasePresenter
     */
    public SettingProjectFeedMission(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 复制项目
     *
     * @param pid 作品ID
     * @param backTaskId 任务ID
     * @param parameter 任务参数
     */
    public void copyProject(String pid, int backTaskId, String parameter) {

        OkHttpUtil.addPrivateParamPost(null);//私有token
        BaseFeedMission.OkHttpCallbacks okHttpCallback = getOkHttpCallback();
        // The task is attached before postData receives the callback in the next step.
        okHttpCallback.setCall(BackTask.build(backTaskId, parameter));
        // pid is joined to the URL by plain concatenation, so a null pid adds the text "null".
        OkHttpUtil.getInstance().postData(BaseDataModel.class, HttpUrl.COPY_PROJECT + pid, new HashMap<String, String>(), okHttpCallback);
    }

}
