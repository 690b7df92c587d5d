/*
 * Groups a form id, a title and its field list; the fields list is kept by reference as given, and
 * unlike the other values it has no getter.
 */
package com.garlanex.app.model.createproject;

import java.util.List;

/**
 * 保存到作品数据 form[] 中的一个表单
 */
public class FormsModel {

    private String formid;

    private List<FormModel> fields;

    private String title;

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public void setFields(List<FormModel> fields) {
        this.fields = fields;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
