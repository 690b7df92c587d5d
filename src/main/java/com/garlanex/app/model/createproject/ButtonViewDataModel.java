/*
 * Extends the text element's data with a link url, empty until set, and narrows clone to return
 * this type.
 */
package com.garlanex.app.model.createproject;

/**
 * 按钮元素：文字元素加上链接地址
 */
public class ButtonViewDataModel extends TextViewDataModel {

    private String url = "";

    public ButtonViewDataModel() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public ButtonViewDataModel clone() {
        return (ButtonViewDataModel) super.clone();
    }
}
