/*
 * Posts a record to PUT_CLOUD with type "1", usingTime as filesize, the project id as url and an
 * empty name. The reply is parsed as a plain BaseDataModel for the base mission's callback.
 */
package com.garlanex.app.mission.createProject;

import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.mission.BaseFeedMission;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.presenter.BasePresenter;

import java.util.Map;

public class SelectPictureMission extends BaseFeedMission {
    public SelectPictureMission(BasePresenter presenter) {
        super(presenter);
    }

    public void sendMessage(String projectId, int usingTime) {
        Map params = getParams(new String[]{"type", "filesize", "url", "name"}, new String[]{"1", usingTime + "", projectId, ""});
        OkHttpUtil.getInstance().postData(BaseDataModel.class, HttpUrl.PUT_CLOUD, params, getOkHttpCallback());
    }
}
