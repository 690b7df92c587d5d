/*
 * One form field with an id and a name, both empty by default; Serializable lets it go into an
 * Intent or Bundle, and clone makes an independent copy since both fields are immutable Strings.
 */
package com.garlanex.app.model.createproject;

import java.io.Serializable;

/**
 * 表单中的一个字段（qlist 的一项）
 */
public class FormModel implements Serializable, Cloneable {

    private String id = "";

    private String name = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public FormModel clone() {
        try {
            return (FormModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
