/*
 * Parses design items from a JSON response and caches them per category in the private
 * "design_normal" preferences file. parseData builds models field by field with org.json. The
 * cache uses Gson and one key per category, formed as "design_list" plus the category id.
 */
package com.garlanex.app.presenter.homepage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.garlanex.app.model.homepage.DesignNormalModel;
import com.garlanex.app.util.system.ContextManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IDesignNormalModelImle implements IDesignNormalModel {
	
	private Gson mGson = new Gson();
	/**
	 * Gson builds an ArrayList for this List type when reading.
	 */
	private Type mTypeToken = new TypeToken<List<DesignNormalModel>>() {}.getType();

	private static final String FILE = "design_normal";
	private static final String KEY_SAVE = "design_list";
	
	/**
	 * Returns a list only when the response has code 200 and a non-empty data.dataList. Each
	 * element's id, title, thumb, firstImgUrl, version, pdata and json_url are copied, with
	 * optString turning missing fields into empty strings. In every other case it returns null,
	 * including a null response or a missing data or dataList, which throws JSONException and is
	 * caught. Example: {"code":200,"data":{"dataList":[]}} returns null.
	 */
	@Override
	public List<DesignNormalModel> parseData(String response) {
		
		if (null != response) {
			ArrayList<DesignNormalModel> list = new ArrayList<DesignNormalModel>();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(response);
				// optInt yields 0 when "code" is missing, which fails this check.
				if (jsonObject.optInt("code") == 200) {
					JSONObject dataObject = jsonObject.getJSONObject("data");
					if (dataObject != null) {
						
						if (null != dataObject.getJSONArray("dataList") && dataObject.getJSONArray("dataList").length() > 0) {
							JSONArray array = dataObject.getJSONArray("dataList");
							Log.i("IDesignNormalModelImle", "array.length" + array.length());
							for (int i = 0; i < array.length(); i ++) {
								DesignNormalModel model = new DesignNormalModel();
								model.setmId(array.getJSONObject(i).optString("id"));
								model.setmName(array.getJSONObject(i).optString("title"));
								model.setmThumb(array.getJSONObject(i).optString("thumb"));
								model.setmFirstImage(array.getJSONObject(i).optString("firstImgUrl"));
								model.setmVersion(array.getJSONObject(i).optString("version"));
								model.setmPData(array.getJSONObject(i).optString("pdata").toString());
								model.setmJsonUrl(array.getJSONObject(i).optString("json_url"));
								list.add(model);
							}
							Log.i("IDesignNormalModelImle", "list.size" + list.size());
							return list;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Reads the entry for the key "design_list" plus cateId; cateId "3" reads "design_list3".
	 */
	@Override
	public List<DesignNormalModel> getSavedData(String cateId) {
		String json;
		List<DesignNormalModel> mDesignNormalModelList;
		SharedPreferences mPreferences = ContextManager.getContext()
				.getSharedPreferences(FILE, Context.MODE_PRIVATE);
		json = mPreferences.getString(KEY_SAVE+cateId, "");
		// With no saved entry, json is the empty default. Gson returns null for empty input, so
		// the caller still gets null.
		if (null != json && !"".equals(cateId)) {
			mDesignNormalModelList = mGson.fromJson(json, mTypeToken);
		} else {
			return null;
		}
		return mDesignNormalModelList;
	}

	@Override
	public void savedData(List<DesignNormalModel> dataList, String cateId) {
		SharedPreferences mPreferences = ContextManager.getContext()
				.getSharedPreferences(FILE, Context.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();
		String json = mGson.toJson(dataList, mTypeToken);
		if (null != json && !"".equals(json)) {
			mEditor.putString(KEY_SAVE+cateId, json);
			mEditor.commit();
		}
	}

	

}
