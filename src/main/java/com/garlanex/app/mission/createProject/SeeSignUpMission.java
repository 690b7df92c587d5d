/*
 * Lists a project's sign-up forms and deletes a form. Each request reports through the base
 * mission's callbacks, tagged with the caller's taskId.
 */
package com.garlanex.app.mission.createProject;

import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.mission.BaseFeedMission;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;

import java.util.Map;

public class SeeSignUpMission extends BaseFeedMission {

    public SeeSignUpMission(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 获取发布报名列表
     */
    public void getSignUpFormList(String projectId, int taskId) {
        // No extra query parameters are passed; the listing is keyed by the project id appended to
        // FORM_TOTAL.
        String url = OkHttpUtil.addPrivateGet(HttpUrl.FORM_TOTAL + projectId, null);
        getOkHttpStringCallbacks().setCall(BackTask.build(taskId, ""));
        OkHttpUtil.getInstance().getStringData(url, mOkHttpStringCallBack);
    }

    /**
     * 删除表单列表
     */
    public void deleteForms(String formId, int taskId, String selectId) {
        Map<String, String> params = getParams(new String[]{"formId"}, new String[]{formId});
        OkHttpUtil.addPrivateParamPost(params);
        // selectId travels in the BackTask beside taskId, so the delete result carries it. The
        // parsed callback is used here, not the string one.
        getOkHttpCallback().setCall(BackTask.build(taskId, selectId));
        OkHttpUtil.getInstance().postData(BaseDataModel.class, HttpUrl.DELETE_FORM, params, mOkHttpCallback);
    }

}
