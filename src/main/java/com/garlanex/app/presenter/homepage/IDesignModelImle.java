/*
 * Stores the common-category list and the design list as Gson JSON under separate keys in the
 * private "design_normal" preferences file. Each read returns null when its key is absent or
 * empty, and otherwise the deserialized list. IDesignNormalModelImle uses the same file with keys
 * that begin with "design_list", which never equal "common" or "design", so the entries do not
 * overwrite each other.
 */
package com.garlanex.app.presenter.homepage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.garlanex.app.model.homepage.CommonCategoryModel;
import com.garlanex.app.model.homepage.DesignModel;
import com.garlanex.app.util.system.ContextManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IDesignModelImle implements IDesignModel {
	
	private static final String KEY_FILE = "design_normal";
	private static final String KEY_COMMON = "common";
	private static final String KEY_DESIGN = "design";

	/**
	 * The static type tokens are shared by all instances. They name ArrayList, so reads produce
	 * ArrayList instances. That lets getCommonCategoryModelList narrow its return type to
	 * ArrayList.
	 */
	private static final Type mCommonTypeToken = new TypeToken<ArrayList<CommonCategoryModel>>(){}.getType();
	private static final Type mDesignTypeToken = new TypeToken<ArrayList<DesignModel>>(){}.getType();
	
	private Gson mGson = new Gson();

	@Override
	public void saveCommonCategoryModelList(List<CommonCategoryModel> mList) {
		String listJson = mGson.toJson(mList, mCommonTypeToken);
		// Logs the full JSON at info level on every save and read.
		Log.i("IDesignModelImle", "save json" + listJson);
		SharedPreferences mPreferences = ContextManager.getContext()
				.getSharedPreferences(KEY_FILE,	Context.MODE_PRIVATE);
		Editor editor = mPreferences.edit();
		editor.putString(KEY_COMMON, listJson);
		// commit is synchronous, so the data is on disk before the method returns.
		editor.commit();
	}
	
	@Override
	public ArrayList<CommonCategoryModel> getCommonCategoryModelList() {
		ArrayList<CommonCategoryModel> mList;
		SharedPreferences mPreferences = ContextManager.getContext()
				.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);
		String listJson = mPreferences.getString(KEY_COMMON, "");
		Log.i("IDesignModelImle", "get json" + listJson);
		// An empty string means nothing was saved; null is returned instead of an empty list.
		if (null != listJson && !"".equals(listJson)) {
			mList = mGson.fromJson(listJson, mCommonTypeToken);
		} else {
			return null;
		}
		return mList;
	}

	@Override
	public List<DesignModel> getSavedList() {
		List<DesignModel> mList;
		SharedPreferences mPreferences = ContextManager.getContext()
				.getSharedPreferences(KEY_FILE,
						Context.MODE_PRIVATE);
		String listJson = mPreferences.getString(KEY_DESIGN, "");
		Log.i("IDesignModelImle", "get json" + listJson);
		// Same rule as the category read: an absent key gives the empty default and the method
		// returns null.
		if (null!=listJson && !"".equals(listJson)){
		mList  = mGson.fromJson(listJson, mDesignTypeToken);
		} else {
			return null;
		}
		return mList;
	}

	@Override
	public void saveDesignList(List<DesignModel> mList) {
		String listJson = mGson.toJson(mList, mDesignTypeToken);
		SharedPreferences mPreferences = ContextManager.getContext()
				.getSharedPreferences(KEY_FILE,
						Context.MODE_PRIVATE);
		Editor editor = mPreferences.edit();
		Log.i("IDesignModelImle", "save json" + listJson);
		// Replaces the whole stored list; there is no merge with earlier entries.
		editor.putString(KEY_DESIGN, listJson);
		editor.commit();
	}

}
