/*
 * Contract between the edit-project presenter and its host activity. The presenter reads the
 * project id, template id and model, page JSON, cut image and jump type from the activity. It
 * pushes parsed pages, restored project settings and create or update outcomes back to it.
 */
package com.garlanex.app.presenter.createproject;

import com.garlanex.app.model.createproject.BasePageDataModel;
import com.garlanex.app.model.homepage.MyProjectModel;
import com.garlanex.app.model.homepage.store.TemplateModel;

import java.util.List;

public interface IEditProject {


    /**
     *
     *设置本地数据
     */
    public abstract void setData(List<BasePageDataModel> pages);

    /**
     * 设置本地配置
     */
    public abstract void setMyProject(MyProjectModel myProject);

    /**
     * PresenterEditProjectView.visitSuccess calls this with the result cast from a CREATE_PROJECT
     * request.
     */
    public abstract void createProjectSuccess(MyProjectModel myProject);

    /**
     * The type argument receives the request's call-interface code, which is
     * EditProjectMission.UPDAT_PROJECT on that path.
     */
    public abstract void UpdateProjectSuccess(MyProjectModel myProject, int type);

    public abstract void toastUpdateProjectFail();

    public abstract void toastCreateProjectFail();

    //当前项目ID
    public String getProjectId();

    //当前模板ID
    public String getTemplateId();

    //模板数据模型
    public TemplateModel getTemplateModel();

    //返回的JSON字符串
    public String getPageInfo();

    /**
     * Used as the thumbnail when a parse yields exactly one page, both on first load and when
     * adding one page.
     */
    public String getCutImageUrl();

    public void addOnePage(BasePageDataModel basePageDataModel);

    //跳转方式
    public String getJumpType();

    //我的项目数据模型
    public MyProjectModel getMyProjectModel();

    public void toastClearCacheFail();

    public void toastIsHaveCacheInfo();

    public boolean isExceptionExit();

    /**
     * Receives the project id restored from the crash-recovery snapshot in setCacheData.
     */
    public void setExceptionProjectId(String projectId);

    public void setExceptionTemplateId(String templateId);



}
