/*
 * Holds one submission's id, form id, star tag and time, filled through setters, plus a list of
 * answers that starts empty.
 */
package com.garlanex.app.model.homepage.form;

import java.util.ArrayList;
import java.util.List;

/**
 * One submission of a form, filled field by field from the form's data list: the answers f1..fN
 * go into the user info list in field order.
 */
public class FormItemSignUpListModel {

    private String id;
    private String form_id;
    private String tag;
    private String time;
    /**
     * getUserInfo hands out this list itself, so callers add answers straight into it.
     */
    private List<String> userInfo = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getForm_id() {
        return form_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    /**
     * "star" marks the submission, "" clears the mark.
     */
    public boolean isTag() {
        // Comparing from the literal keeps a null tag false instead of throwing.
        return "star".equals(tag);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<String> getUserInfo() {
        return userInfo;
    }
}
