/*
 * Requests one page of a project's form submissions as a string response, routed to the presenter
 * under the caller's taskId.
 */
package com.garlanex.app.mission.createProject;

import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.mission.BaseFeedMission;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class FormDetailedMission extends BaseFeedMission {


    public FormDetailedMission(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 获取具体信息列表
     *
     * @param projectId
     * @param postion
     * @param total
     * @param url
     * @param key
     * @param taskId
     */
    public void getFormDetailedListUserInfo(String projectId, int postion, int total, String url, String key, int taskId) {
        Map<String, String> params = new HashMap<>();
        // postion and total become pageNumber and perPage; for example, 2 and 20 become "2" and
        // "20".
        params.put("pageNumber", postion + "");
        params.put("perPage", total + "");
        // tag is sent whenever url is non-null, even if it is empty, while search needs a
        // non-empty key.
        if (url != null) {
            params.put("tag", url);
        }
        if (key != null && key.length() > 0) {
            params.put("search", key);
        }
        String cacheUrl = OkHttpUtil.addPrivateGet(HttpUrl.FORM_USER_INFO + projectId, params);
        // The task id is set on the shared string callback before the request starts, so the
        // response is tagged with it.
        getOkHttpStringCallbacks().setCall(BackTask.build(taskId, ""));
        OkHttpUtil.getInstance().getStringData(cacheUrl, mOkHttpStringCallBack);
    }
}
