/*
 * Adds to MakaViewModel one ToCutModel and a list of ToCutModel items, both held as plain
 * references with getters and setters.
 */
package com.garlanex.app.model.createproject;

import java.util.ArrayList;

public class MakaImageModel extends MakaViewModel {

    private ToCutModel fileName;
    /**
     * Starts null, not empty; callers must check before iterating.
     */
    private ArrayList<ToCutModel> fileNames = null;


    public ToCutModel getFileName() {
        return fileName;
    }

    public void setFileName(ToCutModel fileName) {
        this.fileName = fileName;
    }

    public ArrayList<ToCutModel> getFileNames() {
        return fileNames;
    }

    public void setFileNames(ArrayList<ToCutModel> fileNames) {
        this.fileNames = fileNames;
    }
}
