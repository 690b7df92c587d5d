/*
 * Keeps the banner list as one Gson JSON string under the key "banner" in the private "banner"
 * preferences file. The ArrayList<Banner> type token lets Gson rebuild the generic element type on
 * read.
 */
package com.garlanex.app.presenter.homepage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.garlanex.app.model.homepage.Banner;
import com.garlanex.app.util.system.ContextManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IBannerModelImle implements IBannerModel {

	
	private static final String FILE = "banner";
	private static final String KEY_BANNER = "banner";
	/**
	 * Writes and reads both use this type, so a read returns an ArrayList of Banner.
	 */
	private Type mTypeToker = new TypeToken<ArrayList<Banner>>() {}.getType();
	private Gson mGson = new Gson();

	
	@Override
	public void saveBannerList(List<Banner> bannerList){
		String json = mGson.toJson(bannerList, mTypeToker);
		SharedPreferences mPreferences = ContextManager.getContext()
				.getSharedPreferences(FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString(KEY_BANNER, json);
		// commit writes synchronously and returns after the preferences file is updated.
		editor.commit();
	}
	
	@Override
	public List<Banner> getSavedBanner(){
		List<Banner> bannerList;
		SharedPreferences mPreferences = ContextManager.getContext()
				.getSharedPreferences(FILE, Context.MODE_PRIVATE);
		String bannerJson = mPreferences.getString(KEY_BANNER,"");
		// No stored value yields the empty default and the method returns null. Callers must
		// handle null as "nothing cached" rather than expect an empty list.
		if (null != bannerJson && !"".equals(bannerJson)) {
			bannerList = mGson.fromJson(bannerJson, mTypeToker);
		} else {
			return null;
		}
		return bannerList;
	}
	
}
