package com.garlanex.app.presenter.homepage;

import android.content.Context;
import android.content.SharedPreferences;

import com.b.a.c.a_2;
import com.b.a.k;
import com.garlanex.app.model.homepage.Banner;
import com.garlanex.app.util.system.ContextManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the banner list as one JSON string in the "banner" preferences file.
 */
public class IBannerModelImle implements IBannerModel {

	
	private static final String FILE = "banner";
	private static final String KEY_BANNER = "banner";
	private Type mTypeToker = new a_2<ArrayList<Banner>>() {}.getType();
	private k mGson = new k();

	
	@Override
	public void saveBannerList(List<Banner> bannerList){
		String json = mGson.b(bannerList, mTypeToker);
		SharedPreferences mPreferences = ContextManager.getContext()
				.getSharedPreferences(FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString(KEY_BANNER, json);
		// commit writes synchronously, so the list is stored once this returns.
		editor.commit();
	}
	
	@Override
	public List<Banner> getSavedBanner(){
		List<Banner> bannerList;
		SharedPreferences mPreferences = ContextManager.getContext()
				.getSharedPreferences(FILE, Context.MODE_PRIVATE);
		String bannerJson = mPreferences.getString(KEY_BANNER,"");
		// An empty string means nothing was saved, and null is returned rather than an empty list.
		if (null != bannerJson && !"".equals(bannerJson)) {
			bannerList = mGson.a(bannerJson, mTypeToker);
		} else {
			return null;
		}
		return bannerList;
	}
	
}
