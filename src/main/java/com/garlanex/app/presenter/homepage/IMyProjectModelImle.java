/*
 * Caches the user's own MyProjectModel list in the private "my_project" preferences file, with
 * keys suffixed by the logged-in user's uid, and only while UserManager reports a login. clear
 * wipes the whole file at once, covering every user and every key. The static helpers convert one
 * model to and from JSON with a shared static Gson. getPdata copies the pdata object, and any
 * music object inside it, from a server response into a model, and returns true only when those
 * steps succeed.
 */
package com.garlanex.app.presenter.homepage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.garlanex.app.model.homepage.MyProjectModel;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.util.system.ContextManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IMyProjectModelImle implements IMyProjectModel {

    private final static String FILE = "my_project";
    private final static String KEY_MY_PROJECT = "my_project";
    /**
     * Static, so toModelString and parseModelString can use it without an instance.
     */
    private static Gson mGson = new Gson();
    private static final  Type mMyProjectTypeToken =
            new TypeToken<ArrayList<MyProjectModel>>(){}.getType();

    /**
     * 保存自己的设计的数据
     * @param list 数据列表
     */
    @Override
    public void saveMyProjectList(List<MyProjectModel> list) {
        SharedPreferences sharedPreferences = ContextManager.getContext()
                .getSharedPreferences(FILE, Context.MODE_PRIVATE);
        try {
            // When nobody is logged in, nothing is written and the call returns silently.
            if(UserManager.isLogin()) {
                String json = mGson.toJson(list, mMyProjectTypeToken);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The saved key is the fixed prefix followed directly by the uid, with no caller
                // key between them.
                editor.putString(KEY_MY_PROJECT + UserManager.getInstance().getUid(), json);
                editor.commit();
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从本地获取自己的数据
     * @return
     */
    @Override
    public List<MyProjectModel> getSavedMyProjectList(String key) {
        SharedPreferences sp = ContextManager.getContext()
                .getSharedPreferences(FILE, Context.MODE_PRIVATE);
        if(UserManager.isLogin()) {
            // The read key is the prefix, then the caller's key, then the uid.
            String json = sp.getString(KEY_MY_PROJECT+ key + UserManager.getInstance().getUid(), "");
            if (!"".equals(json)) {
                // Gson errors are not caught, so malformed stored text throws to the caller.
                List<MyProjectModel> list = mGson.fromJson(json, mMyProjectTypeToken);
                return list;
            }
        }
        return null;
    }

    /**
     * 清空存储的数据
     */
    @Override
    public void clear() {
        SharedPreferences sp = ContextManager.getContext()
                .getSharedPreferences(FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Editor.clear removes every entry in the file, not only the current user's list.
        editor.clear();
        editor.commit();
    }

    public static String toModelString(MyProjectModel myProjectModel) {
        return mGson.toJson(myProjectModel,MyProjectModel.class);
    }

    public static MyProjectModel parseModelString(String data){
        return mGson.fromJson(data,MyProjectModel.class);
    }

    /**
     * 获得modle Pdata
     * @param data
     * @param model
     * @return
     */
    @Override
    public boolean getPdata(String data, MyProjectModel model) {
        if (data == null) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Success is the literal code 200, and any other code returns false without touching
            // the model.
            if (200 == jsonObject.optInt("code")) {
                JSONObject object = jsonObject.optJSONObject("data");
                if (object == null) {
                    return false;
                }
                JSONObject object1 = object.optJSONObject("pdata");
                if (object1 == null) {
                    return false;
                }
                // The pdata object is stored as its JSON text, so the model keeps pdata as a
                // string.
                String pdata = object1.toString();
                if (pdata == null || "".equals(pdata)) {
                    return false;
                }
                model.setmPdata(pdata);
                // A missing "music" object leaves the model's music JSON as it was, and the call
                // still returns true.
                if ((object1 != null) && (object1.optJSONObject("music") != null)) {
                    model.setmMusicJson(object1.optJSONObject("music").toString());
                }
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
