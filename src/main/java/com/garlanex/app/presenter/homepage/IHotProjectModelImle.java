/*
 * Caches the "hot" and "new" ProjectModel lists as Gson JSON in the private "hot" preferences
 * file. Each save overwrites its single key through a synchronous commit. The hot getter returns
 * null when nothing is stored, and so does the new getter. The file name and the hot key share the
 * same text but sit in separate namespaces.
 */
package com.garlanex.app.presenter.homepage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.garlanex.app.model.homepage.ProjectModel;
import com.garlanex.app.util.system.ContextManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IHotProjectModelImle implements IHotProjectModel {
	private final static String KEY_FILE = "hot";
	private final static String KEY_HOT = "hot";
	private final static String KEY_NEW = "new";
	private Gson mGson = new Gson();
	/**
	 * The token is static and shared by both lists, so hot and new entries are serialized the same
	 * way and read back as ArrayList<ProjectModel>.
	 */
	private static final Type mHotProjectTypeToken =
			new TypeToken<ArrayList<ProjectModel>>(){}.getType();

	@Override
	public void saveHotList(List<ProjectModel> list) {
		SharedPreferences sharedPreferences = ContextManager.getContext()
				.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);

		String json = mGson.toJson(list, mHotProjectTypeToken);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(KEY_HOT, json);
		editor.commit();
	}

	/**
	 * 获取保存的最热数据
	 * @return List<ProjectModel> 能读取到则返回，没有则返回null
	 */
	@Override
	public List<ProjectModel> getSavedHotList() {
		SharedPreferences sharedPreferences = ContextManager.getContext()
				.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);
		String json = sharedPreferences.getString(KEY_HOT, "");
		// The "" default means a missing key fails this check, and the method returns null rather
		// than an empty list.
		if (json.length() > 0) {
			List<ProjectModel> projectList =
					mGson.fromJson(json, mHotProjectTypeToken);
			return projectList;

		} else {
			return null;
		}
	}

	@Override
	public void saveNewList(List<ProjectModel> list) {
		SharedPreferences sharedPreferences = ContextManager.getContext()
				.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);

		String json = mGson.toJson(list, mHotProjectTypeToken);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// This writes only the "new" key; the hot list in the same file is left untouched.
		editor.putString(KEY_NEW, json);
		editor.commit();
	}

	@Override
	public List<ProjectModel> getSavedNewList() {
		List<ProjectModel> data = null;

		SharedPreferences sp = ContextManager.getContext()
				.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);

		String t = sp.getString(KEY_NEW, "");
		if (t != null && !"".equals(t)) {
			data = mGson.fromJson(t, mHotProjectTypeToken);
		}

		return data;
	}
}
