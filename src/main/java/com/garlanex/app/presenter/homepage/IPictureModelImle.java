/*
 * Caches three kinds of PictureModel lists as Gson JSON in the private "picture" preferences file.
 * Category data uses "cate" plus a type, so each type has its own entry, e.g. type "3" is stored
 * under "cate3". Cloud data uses one fixed key, and so does classify data. All public methods go
 * through savePictureModels and getPictureModels, which do the Gson work and the preferences
 * access.
 */
package com.garlanex.app.presenter.homepage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.garlanex.app.model.createproject.PictureModel;
import com.garlanex.app.util.system.ContextManager;

import java.lang.reflect.Type;
import java.util.List;

public class IPictureModelImle implements IPictureModel {

    private final static String FILE = "picture";
    private final static String KEY_CATE = "cate";
    private final static String KEY_CLOUD = "cloud";
    private final static String KEY_CLASSIFY = "classify";
    private Gson mGson = new Gson();
    private Type mTypeToken = new TypeToken<List<PictureModel>>(){}.getType();

    /**
     * 保存分类信息列表
     *
     * @param list
     */
    @Override
    public void saveData(List<PictureModel> list,String type) {
        savePictureModels(list, KEY_CATE + type);
    }

    /**
     * 获取保存的分类信息列表
     *
     * @return
     */
    @Override
    public List<PictureModel> getSavedData(String type) {
        return getPictureModels(KEY_CATE + type);
    }

    /**
     * 保存云图库列表
     *
     * @param list
     */
    @Override
    public void saveCloudData(List<PictureModel> list) {
        savePictureModels(list, KEY_CLOUD);
    }

    /**
     * 获取保存的云图库列表
     *
     * @return
     */
    @Override
    public List<PictureModel> getSavedCloudData(String type) {
        // This reads the fixed "cloud" key, so every type argument returns the same stored list.
        return getPictureModels(KEY_CLOUD);
    }

    /**
     * 保存分类信息列表
     *
     * @param list
     */
    @Override
    public void saveClassifyData(List<PictureModel> list) {
        savePictureModels(list, KEY_CLASSIFY);
    }

    /**
     * 获取保存的分类信息列表
     *
     * @return
     */
    @Override
    public List<PictureModel> getSavedClassifyData() {
        return getPictureModels(KEY_CLASSIFY);
    }

    private List<PictureModel> getPictureModels(String key) {
        List<PictureModel> list = null;
        SharedPreferences sp = ContextManager.getContext()
                .getSharedPreferences(FILE, Context.MODE_PRIVATE);
        String t = sp.getString(key, "");
        // A missing key returns the "" default and gives null; Gson errors are not caught and
        // reach the caller.
        if(t != null && !"".equals(t)) {
            list = mGson.fromJson(t, mTypeToken);
        }
        return list;
    }

    private void savePictureModels(List<PictureModel> list, String key) {
        SharedPreferences sp = ContextManager.getContext()
                .getSharedPreferences(FILE, Context.MODE_PRIVATE);
        String temp = mGson.toJson(list, mTypeToken);
        // Only a non-empty serialization is stored, so an existing entry is never replaced by
        // nothing.
        if(temp != null && !"".equals(temp)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, temp);
            // commit writes synchronously, so a read right after the save sees the new list.
            editor.commit();
        }
    }

}
