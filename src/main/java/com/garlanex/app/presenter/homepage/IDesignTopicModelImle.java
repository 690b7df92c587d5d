/*
 * Caches design topic lists and design "pdata" lists as Gson JSON in the private "design_topic"
 * preferences file, and turns two server response shapes into DesignNormalModel lists. Topic lists
 * are stored under "topic" plus a caller key and pdata lists under "topic_pdata" plus a key, so
 * one file holds many independent entries. Each read method returns null when nothing is stored or
 * Gson cannot parse the text. parseData splits one pdata object into one model per element, while
 * parseFormData maps each "dataList" entry field by field. Both parsers return null on a
 * non-success code or a JSONException.
 */
package com.garlanex.app.presenter.homepage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.garlanex.app.model.homepage.DesignNormalModel;
import com.garlanex.app.model.homepage.DesignTopicModel;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.system.ContextManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IDesignTopicModelImle implements IDesignTopicModel {
	private final static String FILE = "design_topic";
	private final static String KEY_SAVE = "topic";
	private final static String KEY_SAVE_PDATA = "topic_pdata";
	/**
	 * Gson needs the full generic type to rebuild List<DesignTopicModel>; a plain List.class would
	 * give untyped maps.
	 */
	private Type mTypeToken = new TypeToken<List<DesignTopicModel>>() {
	}.getType();

	private Gson mGson = new Gson();
	private Type mTypeTokenPdata = new TypeToken<List<DesignNormalModel>>() {
	}.getType();

	@Override
	public List<DesignNormalModel> getSavedPdata(String key) {

		SharedPreferences sp;
		List<DesignNormalModel> list = null;
		sp = ContextManager.getContext().getSharedPreferences(FILE,
				Context.MODE_PRIVATE);
		// An absent key yields the "" default, so the method returns null instead of calling Gson.
		String t = sp.getString(KEY_SAVE_PDATA + key, "");
		if (t != null && !"".equals(t)) {
			try {
				// Any parse exception is logged and swallowed, so a corrupt entry reads as null,
				// just like a missing one.
				list = mGson.fromJson(t, mTypeTokenPdata);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	// 存储从网络获取的pdata
	@Override
	public void savePdata(List<DesignNormalModel> list, String key) {
		SharedPreferences.Editor editor = ContextManager.getContext()
				.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
		try {
			String project = mGson.toJson(list, mTypeTokenPdata);
			// Only a non-empty serialization is written, so an existing entry is kept rather than
			// replaced by nothing.
			if (project != null && !"".equals(project)) {
				editor.putString(KEY_SAVE_PDATA + key, project);
				// commit writes synchronously, so a read right after this call sees the new value.
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理从网络获得的json数据
	 * 
	 * @param data
	 *            code message
	 * @return List<DesignNormalModel>
	 */
	@Override
	public List<DesignNormalModel> parseData(String data) {
		List<DesignNormalModel> mList = new ArrayList<DesignNormalModel>();
		try {
			JSONObject parentObject = new JSONObject(data);
			int code = parentObject.optInt("code");
			if (code == OkHttpUtil.SUCCESS) {
				// getJSONObject throws when "data" is missing; the catch below turns that into a
				// null result.
				JSONObject object = parentObject.getJSONObject("data");
				// Without a "pdata" object the method falls through to the final null, not an
				// empty list.
				if (object != null && object.optJSONObject("pdata") != null) {
					JSONObject objPdata = object.optJSONObject("pdata");
					// version comes from "data" itself, not from pdata, and every model built in
					// the loop gets the same value.
					String version = object.optString("version");
					JSONArray jsons = objPdata.optJSONArray("json");
					JSONArray imageUrls = object.optJSONArray("imgUrls");
					// Element i is paired with imgUrls[i], so "imgUrls" needs at least as many
					// entries as "json"; a shorter array throws at getString and the whole call
					// returns null.
					for (int i = 0; i < jsons.length(); i++) {
						DesignNormalModel normalModel = new DesignNormalModel();
						normalModel.setmVersion(version);
						// Each element is wrapped back into an object of its own, e.g. {"a":1}
						// becomes {"json":{"a":1}}.
						normalModel.setmPData("{\"json\":" + jsons.optJSONObject(i)
								+ "}");
						normalModel.setmFirstImage(imageUrls.getString(i));
						mList.add(normalModel);
					}
					return mList;
				}
			} else {
				// A failure code shows the server's "message" as a toast before the method returns
				// null.
				ToastUtil.showFailMessage(parentObject.optString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public List<DesignNormalModel> parseFormData(String data) {
		List<DesignNormalModel> mList = null;
		if (data != null) {
			mList = new ArrayList<DesignNormalModel>();
			try {
				JSONObject parentObject = new JSONObject(data);
				int code = parentObject.optInt("code");
				if (code == OkHttpUtil.SUCCESS) {
					JSONObject object = parentObject.getJSONObject("data");
					// getJSONArray throws when "dataList" is absent, which is caught below; an
					// empty array takes the else branch, so both cases give null.
					if (object != null
							&& object.getJSONArray("dataList").length() > 0) {
						JSONArray array = object.getJSONArray("dataList");
						Log.i("IDesignNormalModelImle",
								"array.length" + array.length());
						for (int i = 0; i < array.length(); i++) {
							DesignNormalModel normalModel = new DesignNormalModel();
							normalModel.setmId(array.getJSONObject(i)
									.optString("id"));
							normalModel.setmName(array.getJSONObject(i)
									.optString("title"));
							normalModel.setmThumb(array.getJSONObject(i)
									.optString("thumb"));
							normalModel.setmFirstImage(array.getJSONObject(i)
									.optString("firstImgUrl"));
							normalModel.setmVersion(array.getJSONObject(i)
									.optString("version"));
							// optString returns a nested pdata object as its JSON text, so the
							// model always holds pdata as a string.
							normalModel.setmPData(array.getJSONObject(i)
									.optString("pdata").toString());
							mList.add(normalModel);
						}
						Log.i("IDesignNormalModelImle", "list.size" + mList.size());

					} else {
						mList = null;
					}
				} else {
					mList = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mList = null;
			}
		}
		return mList;
	}

	/*************** Json数据存取 **************/
	@Override
	public void saveData(List<DesignTopicModel> list, String key) {
		SharedPreferences.Editor editor = ContextManager.getContext()
				.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
		try {
			String project = mGson.toJson(list, mTypeToken);
			if (project != null && !"".equals(project)) {
				editor.putString(KEY_SAVE + key, project);
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<DesignTopicModel> getSavedData(String key) {
		SharedPreferences sp;
		List<DesignTopicModel> list = null;
		sp = ContextManager.getContext().getSharedPreferences(FILE,
				Context.MODE_PRIVATE);
		String t = sp.getString(KEY_SAVE + key, "");
		if (t != null && !"".equals(t)) {
			try {
				list = mGson.fromJson(t, mTypeToken);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

}
