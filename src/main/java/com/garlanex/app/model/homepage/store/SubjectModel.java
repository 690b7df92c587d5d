package com.garlanex.app.model.homepage.store;

import com.b.a.a.c_2;

/**
 * One topic of the template store.
 */
public class SubjectModel {

    @c_2(a = "title")
    private String title;
    @c_2(a = "description")
    private String description;
    @c_2(a = "thumb")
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
