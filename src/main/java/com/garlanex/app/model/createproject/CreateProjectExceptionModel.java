/*
 * Plain holder of an editor snapshot: a time as a long plus the data, project id, template id and
 * myProject text. The string fields start empty rather than null, and time starts at 0 until set.
 */
package com.garlanex.app.model.createproject;

/**
 * 编辑器异常退出时保存的现场
 */
public class CreateProjectExceptionModel {

    private long time;

    private String data = "";

    private String projectId = "";

    private String templateId = "";

    private String myProject = "";

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getMyProject() {
        return myProject;
    }

    public void setMyProject(String myProject) {
        this.myProject = myProject;
    }
}
