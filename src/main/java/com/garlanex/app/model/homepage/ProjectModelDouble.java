/*
 * Holds two ProjectModel references as slot 0 and slot 1, with no checks on what is stored; each
 * slot stays null until its setter is called.
 */
package com.garlanex.app.model.homepage;

public class ProjectModelDouble {

    private ProjectModel firstProjectModel;

    private ProjectModel secondProjectModel;

    /**
     * Slot 0 reads firstProjectModel and slot 1 reads secondProjectModel.
     */
    public ProjectModel getProjectModel0() {
        return firstProjectModel;
    }

    public void setProjectModel0(ProjectModel firstProjectModel) {
        this.firstProjectModel = firstProjectModel;
    }

    public ProjectModel getProjectModel1() {
        return secondProjectModel;
    }

    public void setProjectModel1(ProjectModel secondProjectModel) {
        this.secondProjectModel = secondProjectModel;
    }
}
