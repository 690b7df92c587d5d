/*
 * Groups the values one edit panel shows for an element: its type, text, url, formPushBackValus,
 * grivity, colours and sizes. Each getter returns exactly what its setter stored, and the class
 * neither parses nor serializes anything.
 */
package com.garlanex.app.model.createproject;

/**
 * 编辑面板使用的视图数据（不保存）
 */
public class MakaViewModel {

    /**
     * All int fields start at 0 and the String fields at null, unlike the model classes that
     * default to empty text, so an unset text or url reads as null.
     */
    private int type;

    private String text;

    private String url;

    private String formPushBackValus;

    private int grivity;

    private int textcolor;

    private int textSize;

    /**
     * Kept apart from textSize; setting either one leaves the other unchanged.
     */
    private int originTextSize;

    private int backgroundColor;

    private int borderColor;

    private int size;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFormPushBackValus() {
        return formPushBackValus;
    }

    public void setFormPushBackValus(String formPushBackValus) {
        this.formPushBackValus = formPushBackValus;
    }

    public int getGrivity() {
        return grivity;
    }

    public void setGrivity(int grivity) {
        this.grivity = grivity;
    }

    public int getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(int textcolor) {
        this.textcolor = textcolor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getOriginTextSize() {
        return originTextSize;
    }

    public void setOriginTextSize(int originTextSize) {
        this.originTextSize = originTextSize;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
