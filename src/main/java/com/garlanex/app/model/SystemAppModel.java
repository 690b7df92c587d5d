/*
 * Holds app-wide first-time flags and the IP address after login, all as strings that start out
 * empty. It has only plain getters and setters with no logic or checks. The values are strings
 * rather than booleans, so what counts as set depends on the values callers store and compare.
 */
package com.garlanex.app.model;

/**
 * APP数据model
 */
public class SystemAppModel {
    /**
     * 该字段用以 判断是否是用户第一次启动应用
     */
    private String isFirstStartApp = "";

    /**
     * 该字段用以 判断是否是用户第一次启动应用(获取text)
     */
    private String isFirstStartApp1 = "";

    /**
     * 该字段用以 判断是否是用户第一次分享应用
     */
    private String isFirstShareApp = "";

    /**
     * 该字段用以 判断是否是用户第一次编辑作品
     */
    private String isFirstEditProject = "";

    /**
     * 该字段用以 判断是否是用户第一次分享作品
     */
    private String isFirstShareProject = "";

    /**
     * 该字段用以 判断是否是用户新指引页
     */
    private String isNewGuide = "";

    /**
     * 该字段用以 用户登录后IP地址
     */
    private String IPAddress = "";

    /**
     * Each setter stores whatever it is given, including null. The empty-string default therefore
     * holds only until a setter is first called, after which the matching getter can return null.
     */
    public String getIsFirstEditProject() {
        return isFirstEditProject;
    }
    public void setIsFirstEditProject(String isFirstEditProject) {
        this.isFirstEditProject = isFirstEditProject;
    }

    public String getIsFirstStartApp1() {
        return isFirstStartApp1;
    }

    public void setIsFirstStartApp1(String isFirstStartApp1) {
        this.isFirstStartApp1 = isFirstStartApp1;
    }

    public String getIsFirstShareApp() {
        return isFirstShareApp;
    }
    public void setIsFirstShareApp(String isFirstShareApp) {
        this.isFirstShareApp = isFirstShareApp;
    }
    public String getIsFirstStartApp() {
        return isFirstStartApp;
    }
    public void setIsFirstStartApp(String isFirstStartApp) {
        this.isFirstStartApp = isFirstStartApp;
    }
    public String getIsFirstShareProject() {
        return isFirstShareProject;
    }

    public void setIsFirstShareProject(String isFirstShareProject) {
        this.isFirstShareProject = isFirstShareProject;
    }

    public String getIsNewGuide() {
        return isNewGuide;
    }

    public void setIsNewGuide(String isNewGuide) {
        this.isNewGuide = isNewGuide;
    }

    /**
     * Returns the stored address unchanged. The getter and setter keep the field's capitalized
     * name IPAddress.
     */
    public String getIPAddress() {
        return IPAddress;
    }

    /**
     * 设置IP地址
     * @param IPAddress
     */
    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }
}
