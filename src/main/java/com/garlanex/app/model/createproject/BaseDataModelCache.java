/*
 * Holds a single page id string that starts out empty, with a getter and setter.
 */
package com.garlanex.app.model.createproject;

public class BaseDataModelCache {


    /**
     * 页面ID
     */
    private String pageId = "";

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

}
