package com.garlanex.app.ui.login;

/**
 * @description 实现此接口的 Activity 可提供自定义的 ProjectId
 */
public interface ActivityProjectImp {
    /**
     * Returns the project id this Activity supplies in place of the default one.
     */
    String getProjectId();
}
