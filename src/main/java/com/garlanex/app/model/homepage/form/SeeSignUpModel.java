package com.garlanex.app.model.homepage.form;

import com.b.a.a.c_2;

/**
 * One form of a project with its sign-up counts; "red" is "1" while the form has unread
 * sign-ups, and a form whose display is empty or "false" is not listed.
 */
public class SeeSignUpModel {

    @c_2(a = "title")
    private String title;
    @c_2(a = "form_id")
    private String form_id;
    @c_2(a = "red")
    private String red;
    @c_2(a = "display")
    private String display;
    @c_2(a = "datetime")
    private String datetime;
    @c_2(a = "todayNum")
    private String todayNum;
    @c_2(a = "totalNum")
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
