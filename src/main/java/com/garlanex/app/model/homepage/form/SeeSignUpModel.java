/*
 * One form summary mapped key for key by Gson; every value, counts included, is kept as a String,
 * so todayNum and totalNum need parsing before any arithmetic.
 */
package com.garlanex.app.model.homepage.form;

import com.google.gson.annotations.SerializedName;

/**
 * One form of a project with its sign-up counts; "red" is "1" while the form has unread
 * sign-ups, and a form whose display is empty or "false" is not listed.
 */
public class SeeSignUpModel {

    @SerializedName("title")
    private String title;
    @SerializedName("form_id")
    private String form_id;
    @SerializedName("red")
    private String red;
    @SerializedName("display")
    private String display;
    @SerializedName("datetime")
    private String datetime;
    @SerializedName("todayNum")
    private String todayNum;
    @SerializedName("totalNum")
    private String totalNum;

    public String getTitle() {
        return title;
    }

    public String getForm_id() {
        return form_id;
    }

    public String getRed() {
        return red;
    }

    /**
     * setRed and setDisplay are the only setters, so these two flags can change after parsing
     * while every other value stays as it arrived.
     */
    public void setRed(String red) {
        this.red = red;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getTodayNum() {
        return todayNum;
    }

    public String getTotalNum() {
        return totalNum;
    }
}
