/*
 * Stores function labels and industry labels as Gson JSON under two keys of the private
 * "label_file" preferences file. The four public methods only pick a key and pass it to saveList
 * or getList, so both label kinds share one write path and one read path. A label kind that was
 * never saved reads back as null.
 */
package com.garlanex.app.presenter.homepage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.garlanex.app.model.homepage.LabelModel;
import com.garlanex.app.util.system.ContextManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ILabelModelImle implements ILabelModel {
    private final static String FILE = "label_file";
    private final static String KEY_FUNCTION = "function";
    private final static String KEY_INDUSTRY = "industry";
    private Type mTypeToker = new TypeToken<ArrayList<LabelModel>>() {}.getType();
    private Gson mGson = new Gson();

    @Override
    public void saveFunctionLabels(List<LabelModel> list) {
        saveList(list, KEY_FUNCTION);
    }

    @Override
    public void saveIndustryLabels(List<LabelModel> list) {
        saveList(list, KEY_INDUSTRY);
    }

    @Override
    public List<LabelModel> getSavedFunctionLabels() {
        return getList(KEY_FUNCTION);
    }

    @Override
    public List<LabelModel> getSavedIndustryLabels() {
        return getList(KEY_INDUSTRY);
    }

    private void saveList(List<LabelModel> list, String key) {
        // The list is serialized before the editor opens, and Gson exceptions reach the caller
        // instead of being caught.
        String json = mGson.toJson(list, mTypeToker);
        SharedPreferences.Editor editor = ContextManager.getContext()
                .getSharedPreferences(FILE, Context.MODE_PRIVATE)
                .edit();
        editor.putString(key, json);
        // commit writes synchronously and replaces any earlier list stored under the same key.
        editor.commit();
    }

    private List<LabelModel> getList(String key) {
        String json = ContextManager.getContext()
                .getSharedPreferences(FILE, Context.MODE_PRIVATE)
                .getString(key, "");
        // The "" default from getString marks a missing key, which returns null rather than an
        // empty list.
        if (json.length()!=0) {
            return mGson.fromJson(json, mTypeToker);
        } else {
            return null;
        }
    }
}
