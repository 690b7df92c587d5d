/*
 * Background music entry read only through getters; with no setters its values stay empty unless
 * filled from outside this class, and version has no getter at all.
 */
package com.garlanex.app.model.createproject;

/**
 * 背景音乐
 */
public class MusicModel {

    private String id = "";

    private String name = "";

    private String url = "";

    private String version = "";

    private String label = "";

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }
}
