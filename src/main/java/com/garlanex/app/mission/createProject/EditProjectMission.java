/*
 * Validates project create and update requests, forwards them to a ProjectManager, and acts as
 * that manager's callback. Results go back to the presenter tagged with a BackTask whose id is
 * CREATE_PROJECT or UPDAT_PROJECT, so the presenter can tell which request finished. A null model
 * on a success callback is still reported as a failure.
 */
package com.garlanex.app.mission.createProject;

import com.garlanex.app.R;
import com.garlanex.app.model.homepage.MyProjectModel;
import com.garlanex.app.presenter.createproject.ProjectManager;
import com.garlanex.app.util.mission.BaseFeedMission;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.view.ShareView;

import java.util.Map;

public class EditProjectMission extends BaseFeedMission implements ProjectManager.ProjectCallback {

    /**
     * Task id attached to create results; UPDAT_PROJECT below tags update results.
     */
    public static int CREATE_PROJECT = 0;

    public static int UPDAT_PROJECT = 1;

    public static int ONLY_CREATE_PROJECT = 2;


    private ProjectManager mProjectManager;

    public EditProjectMission(BasePresenter presenter){
        super(presenter);
        mProjectManager = new ProjectManager(this);
    }

    /**
     * 调用此方法之前，一定要调用showPrgoressDialog
     * @param projectName
     * @param data
     */
    public void createProject(String projectName, Map<String, String> data) {
        // template_id takes priority. category_id is used only when template_id is null or empty,
        // and if both are empty the request is rejected.
        String type = data.get("template_id");
        if (StringUtil.isEmpty(type)) {
            type = data.get("category_id");
        }
        if (type == null || type.length() == 0 || projectName == null || projectName.length() == 0) {
            ToastUtil.showNormalMessage(R.string.maka_exception_data_please_try);
            // The dialog is closed here on rejection, which is why the caller must have shown it
            // first.
            mBasePresenter.mActivity.closeProgressDialog();
            return;
        }
        mProjectManager.createProject(projectName,data);
    }

    public void upData(int type, String title, String id, String img) {
        upData(type, title, id, null, img);
    }

    /**
     * 调用此方法之前，一定要调用showProgressDialog方法
     * @param info
     */
    public void upData(ShareView.Info info) {
        // The id passed here is empty because the full overload takes it from info.projectid.
        upData(0, "", "", info, "");
    }

    public void upData(int type, String title, String id, ShareView.Info info, String img) {
        Map<String, String> requestArg = null;
        // Without share info, only first_img is sent, and a null img becomes "". With share info,
        // thumb, title and content come from info, and the id is replaced by info.projectid.
        if (info == null) {
            if (img == null) {
                img = "";
            }
            requestArg = getParams(new String[]{"first_img"}, new String[]{img});
        } else {
            id = info.projectid;
            requestArg = getParams(new String[]{"thumb", "title", "content"}, new String[]{info.imageUrl, info.title, info.text});
        }
        mProjectManager.updateProject(id,type,title,requestArg);
        mBasePresenter.mActivity.showProgressDialog();
    }

    @Override
    public void onCreateSuccess(MyProjectModel data) {
        BackTask backTask = BackTask.build(CREATE_PROJECT,"");
        if(data != null){
            mBasePresenter.visitNetworkSuccess(data,backTask);
            return;
        }
        mBasePresenter.visitNetworkFail(data,backTask);
    }

    @Override
    public void onCreateError() {
        BackTask backTask = BackTask.build(CREATE_PROJECT,"");
        mBasePresenter.visitNetworkFail(null,backTask);
    }

    @Override
    public void onUpdateSuccess(MyProjectModel data) {
        BackTask backTask = BackTask.build(UPDAT_PROJECT,"");
        if(data != null){
            mBasePresenter.visitNetworkSuccess(data,backTask);
            return;
        }
        mBasePresenter.visitNetworkFail(data,backTask);
    }

    @Override
    public void onUpdateError() {
        BackTask backTask = BackTask.build(UPDAT_PROJECT,"");
        mBasePresenter.visitNetworkFail(null,backTask);
    }
}
