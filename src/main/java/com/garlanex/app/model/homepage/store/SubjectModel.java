/*
 * Read-only store topic with a title, a description and a thumb, each taken from the key of the
 * same name; no setters exist.
 */
package com.garlanex.app.model.homepage.store;

import com.google.gson.annotations.SerializedName;

/**
 * One topic of the template store.
 */
public class SubjectModel {

    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("thumb")
    private String thumb;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumb() {
        return thumb;
    }
}
