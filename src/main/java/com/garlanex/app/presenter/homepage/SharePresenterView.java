/*
 * Sends share info to EditProjectMission as a project update and reports the outcome to an
 * optional IShareView. The base class callbacks run first, then this class reacts only to tasks
 * whose callInterface is UPDAT_PROJECT. It also stores a MyProjectModel in preferences under a
 * fixed key.
 */
package com.garlanex.app.presenter.homepage;

import com.garlanex.app.mission.createProject.EditProjectMission;
import com.garlanex.app.model.homepage.MyProjectModel;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.model.BaseMessageModel;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;
import com.garlanex.app.util.view.ShareView;

public class SharePresenterView extends BasePresenter {

    /**
     * Stays null until setIShareView is called; the callbacks check for null, so an update without
     * a listener finishes silently.
     */
    private IShareView mIShareView = null;

    public SharePresenterView(MakaCommonActivity activity) {
        super(activity);
    }

    public void sendShareInfoMessage(ShareView.Info info) {
        new EditProjectMission(this).upData(info);
    }

    public void setIShareView(IShareView IShareView) {
        this.mIShareView = IShareView;
    }

    @Override
    public Object visitSuccess(Object data, BackTask task) {
        super.visitSuccess(data, task);
        if (task.callInterface == EditProjectMission.UPDAT_PROJECT) {
            if (mIShareView != null) {
                mIShareView.onUpdateSuccess();
            }
        }
        return null;
    }

    /**
     * Routes the BaseMessageModel overload into the Object overload, so both failure paths share
     * the same base handling and view notification.
     */
    @Override
    public void visitNetworkFail(BaseMessageModel data, BackTask task) {
        visitNetworkFail((Object) data, task);
    }

    @Override
    public void visitNetworkFail(Object data, BackTask task) {
        super.visitNetworkFail(data, task);
        if (task.callInterface == EditProjectMission.UPDAT_PROJECT) {
            if (mIShareView != null) {
                mIShareView.onUpdateFail();
            }
        }
    }

    /**
     * Stored under the key "MyProjectModel", so any reader must use the same key.
     */
    public void saveMyProjectModel(MyProjectModel model) {
        saveDataToSharePreferences(model, "MyProjectModel");
    }

}
