/*
 * Keeps one shared, in-memory editing session for a project built from a template. initData parses
 * the template JSON into page models, capped at the number of chosen pictures. It then takes one
 * replaceable image slot from each page, and replaceImageData fills those slots in order with the
 * chosen pictures and computes each crop. getStringData turns the pages, music and forms back into
 * JSON. saveToLocal and restoreFromLocal carry the pages, pictures and template through three
 * hidden files in the cache folder. changeTemplate swaps the template, downloading its JSON only
 * when none is held yet.
 */
package com.garlanex.app.ui.createproject;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.garlanex.app.mission.home.ATemplateData;
import com.garlanex.app.model.createproject.BaseItemDataModel;
import com.garlanex.app.model.createproject.BasePageDataModel;
import com.garlanex.app.model.createproject.ButtonViewDataModel;
import com.garlanex.app.model.createproject.FormViewDataModel;
import com.garlanex.app.model.createproject.GalleryViewDataModel;
import com.garlanex.app.model.createproject.ImageViewDataModel;
import com.garlanex.app.model.createproject.JsonModel;
import com.garlanex.app.model.createproject.FormsModel;
import com.garlanex.app.model.createproject.MusicModel;
import com.garlanex.app.model.createproject.PictureModel;
import com.garlanex.app.model.createproject.ShapeViewDataModel;
import com.garlanex.app.model.createproject.SpecialModel;
import com.garlanex.app.model.createproject.TextViewDataModel;
import com.garlanex.app.model.homepage.MyProjectModel;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.util.AppConfig;
import com.garlanex.app.util.data.ClassSetAndGetKeyAndValue;
import com.garlanex.app.util.file.FileUtil;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.string.JSON;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.view.createproject.util.MakaUtil;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.LinkedList;
import java.util.List;

public class EditorDataUnit {
	
	private static final String OPEN_TAG = "六一";
	/**
	 * Created lazily by getInstance, so every caller shares the same pages, pictures and template
	 * state.
	 */
	private static EditorDataUnit mInstance;
	
	/**
	 * Replaced, not refilled, by parseData; it is null after clear() until initData runs again.
	 */
	private List<BasePageDataModel> mPageData;
	/**
	 * Pictures the user chose, in order; the i-th picture goes into the i-th slot of
	 * mSelectImageData.
	 */
	private List<PictureModel> mPictureModels = new LinkedList<PictureModel>();
	/**
	 * At most one image per page, taken from mPageData by selectImageData; these are the slots
	 * that replaceImageData writes to.
	 */
	private List<ImageViewDataModel> mSelectImageData = new ArrayList<ImageViewDataModel>();
	private TemplateModel mSelectedTemplate;
	private List<TemplateModel> mTemplateModelList;
	public String mCorverThumbUrl;
	public String mShareTitle;
	public String mShareContent;
	private MyProjectModel mMyProjectModel;
	private ATemplateData mTemplateMission;
	/**
	 * Starts true and is set back to true by clear().
	 */
	private boolean mNeedSave = true;
	private int mSelectedTemplateIndex;
	private MusicModel mMusicModel;
	private List<FormsModel> mFormModels;
	

	// 真实用户选择的数量(去除待选择和占位数量)
	private int mRealImageSize;

	public void setTemplateModelList(List<TemplateModel> mTemplateModelList) {
		this.mTemplateModelList = mTemplateModelList;
	}

	
	private EditorDataUnit() {
		super();
	}
	
	public static EditorDataUnit getInstance() {
		if (mInstance == null) {
			mInstance = new EditorDataUnit();
		}
		return mInstance;
	}
	
	/**
	 * The pictures must already be set, because parseData keeps only as many pages as there are
	 * pictures. When no pictures are chosen, every page is parsed and the real image size becomes
	 * the page count.
	 */
	public void initData(String pDataStr) {
		parseData(mPageData, pDataStr);
		selectImageData(mPageData);

		if (getSelectedPictureSize() <= 0) {
			setRealImageSize(mPageData.size());
		}
		mMyProjectModel = null;
	}
	
	/**
	 * Resets the pages, slots, pictures, share text and forms. The selected template, template
	 * list, music and template index are kept.
	 */
	public void clear() {
		if (mPageData != null) {
			mPageData.clear();
			mPageData = null;
		}
		if (mSelectImageData != null)
			mSelectImageData.clear();
		if (mPictureModels != null)
			mPictureModels.clear();

		setRealImageSize(0);

		mCorverThumbUrl = null;
		mShareContent = null;
		mShareTitle = null;
		mFormModels = null;
		needSave(true);
	}
	
	public void clearSelectedPictures() {
		if (mPictureModels != null) {
			mPictureModels.clear();
		}
	}
	
	/**
	 * Returns "" when there are no pages. It also returns "" if Gson throws
	 * ConcurrentModificationException because a list changes while it is being written.
	 */
	public String getStringData() {
		if (mPageData == null || mPageData.size() == 0)
			return "";
		
		String resultJson = "";
		JsonModel model = new JsonModel();
		model.setJson(mPageData);
		model.setMusic(mMusicModel);
		model.setForm(mFormModels);
		Gson g = new Gson();
		try {
			resultJson = g.toJson(model);
		} catch (ConcurrentModificationException e) {
			e.printStackTrace();
		}
		return resultJson;
	}
	
	/***
	 * 把已选图片填入可替换的图片位置, 计算裁剪区域
	 */
	public void replaceImageData() {
		float mw;
		float mh;
		float scale;
		float iw, ih;
		int xx = 0, yy = 0, delw, delh;

		// Pictures and slots are paired by index; extra pictures are skipped and extra slots keep
		// their old values.
		int size = mPictureModels.size();
		for (int i = 0; i < size; i++) {
			if (i < mSelectImageData.size()) {
				//模板比率： 图片宽 ：  图片高
				mw = MakaUtil.getFloat(mSelectImageData.get(i).getW());
				mh = MakaUtil.getFloat(mSelectImageData.get(i).getH());
				
			     // 本地图片比率
				scale = mPictureModels.get(i).getmWidth() * mh / mw;
				// Wider case: fit to the slot height and centre horizontally. For example, a
				// 200x100 slot and a 400x100 picture give xx=200, delw=-100 and scale=1, so
				// inleft=-100, inw=400 and inh=100.
				if(scale >= mPictureModels.get(i).getmHeight()){
					iw = mPictureModels.get(i).getmHeight();
					xx = (int) (iw * mw / mh);
					delw = (xx - mPictureModels.get(i).getmWidth()) / 2;
					delh = 0;
					
					scale = iw / mh;
				} else {
					// Taller case: fit to the slot width and centre vertically. For example, a
					// 200x100 slot and a 400x300 picture give yy=200, delh=-50 and scale=2, so
					// intop=-25, inw=200 and inh=150.
					ih = mPictureModels.get(i).getmWidth();
					yy = (int) (ih * mh / mw);
					delw = 0;
					delh = (yy - mPictureModels.get(i).getmHeight()) / 2;
					
					scale = ih / mw;
				}
				
				// All four crop values are written as float strings in slot units; a negative
				// offset moves the picture so its overflow is cut evenly on both sides.
				mSelectImageData.get(i).setInleft(delw / scale + "");
				mSelectImageData.get(i).setIntop(delh / scale + "");
								
				mSelectImageData.get(i).setInw(mPictureModels.get(i).getmWidth() / scale + "");
				mSelectImageData.get(i).setInh(mPictureModels.get(i).getmHeight() / scale + "");				
				
				String picId = mPictureModels.get(i).getmId();
				// In test builds the picture id gets the test image host as a prefix.
				if (HttpUrl.IS_TEST) {
					picId = "http://test-img.example/" + picId;
				}
								
				mSelectImageData.get(i).setPicid(picId);
			}
		}
	}

	/**
	 * Clears the list that was passed in, then points mPageData at a new list. The music model is
	 * read with Gson from the top-level "music" key.
	 */
	private void parseData(List<BasePageDataModel> datas, String pJsonString) {
		if (datas != null && datas.size() > 0) {
			datas.clear();
		}
		mPageData = getStringToBasePageDatasModel(pJsonString, getSelectedPictureSize());
		
		JSON json = new JSON(pJsonString);
		String musicJson = json.getString("music");
		Gson musicBuilder = new Gson();
		mMusicModel = musicBuilder.fromJson(musicJson, MusicModel.class);
	}
	
	

	/**
	 * 每页选出第一个带 OPEN_TAG 的图片, 作为可替换的图片
	 */
	private void selectImageData(List<BasePageDataModel> datas) {
		// Rebuilt on every call, so the slots always match the current mPageData.
		if (mSelectImageData.size() > 0) {
			mSelectImageData.clear();
		}

		for (BasePageDataModel m : datas) {
			for (BaseItemDataModel b : m.getContent()) {
				if (b instanceof ImageViewDataModel) {
					if (TextUtils.equals(OPEN_TAG, ((ImageViewDataModel) b).getOpenTag())) {
						mSelectImageData.add((ImageViewDataModel) b);
						// Only the first image with the tag on each page counts, so a page gives
						// at most one slot.
						break;
					}
				}
			}
		}
	}

	/**
	 * 加入自拍图片
	 */
	public void addPicture(PictureModel model) {
		mPictureModels.add(model);
		// The local path is set to the thumbnail, which findSelectedPicturePath also returns for a
		// matching id.
		model.setLocalPath(model.getmThumb());
	}
	
	/**
	 * 删除自拍图片
	 */
	public void removePicture(PictureModel model) {
		// Removal uses the list's equals matching and removes only the first match.
		mPictureModels.remove(model);
	}

	/**
	 * Reads the page array under the "json" key. Each page's own fields come from the reflective
	 * fromJson, and its items are added one by one from its "content" array. Empty entries and
	 * pages that fail to build are skipped.
	 */
	public static List<BasePageDataModel> getStringToBasePageDatasModel(String content, int pictureSize) {
		Log.d("EditorDataUnit", "===============getStringToBasePageDatasModel:" + pictureSize);
		JSON json = new JSON(content);
		String jsonArray = json.getString("json");
		JSON j = new JSON(jsonArray);
		BasePageDataModel basePageDataModel = null;
		List<BasePageDataModel> listBasePageDataModels = new ArrayList<BasePageDataModel>();
		int i = 0;
		while (j.next()) {
			String pageJSONPer = j.toString();
			if (pageJSONPer == null || pageJSONPer.length() == 0) {
				continue;
			}
			JSON jSON2 = new JSON(pageJSONPer);
			String contentJsons = jSON2.getString("content");
			basePageDataModel = (BasePageDataModel) fromJson(pageJSONPer, BasePageDataModel.class);
			if (basePageDataModel == null) {
				continue;
			}
			JSON jSON3 = new JSON(contentJsons);
			while (jSON3.next()) {
				String contentPer = jSON3.toString();
				if (contentPer == null || contentPer.length() == 0) {
					continue;
				}
				System.out.println(contentPer);
				BaseItemDataModel baseItemDataModel = getBaseItemDataModel(new JSON(jSON3.toString()).getString("type"),
						jSON3.toString());
				if (baseItemDataModel != null) {
					basePageDataModel.getContent().add(baseItemDataModel);
				}
			}
			// Uids are 1-based and count only the pages that were kept.
			basePageDataModel.setUid((i + 1) + "");
			listBasePageDataModels.add(basePageDataModel);
			i++;
			//只需要前几个页面， 用于显示;
			if (i >= pictureSize && pictureSize > 0) {
				break;
			}
		}
		return listBasePageDataModels;
	}

	public int getImageSize() {
		return mSelectImageData.size();
	}

	/**
	 * Same item parsing as the page loop, but for a bare item array with no page wrapper.
	 */
	public static List<BaseItemDataModel> getBaseItemDataModels(String json) {
		JSON j = new JSON(json);
		List<BaseItemDataModel> listBaseItemDataModels = new ArrayList<BaseItemDataModel>();
		while (j.next()) {
			String contentPer = j.toString();
			if (contentPer == null || contentPer.length() == 0) {
				continue;
			}
			System.out.println(contentPer);
			BaseItemDataModel baseItemDataModel = getBaseItemDataModel(new JSON(j.toString()).getString("type"),
					j.toString());
			if (baseItemDataModel != null) {
				listBaseItemDataModels.add(baseItemDataModel);
			}
		}
		return listBaseItemDataModels;
	}
	
	/**
	 * 从json字符串中获取对象, 用反射的方法
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static Object fromJson(final String pJsonStr, Class<?> clazz) {
		// Each property is filled through dealParams from this JSON. The result is null if the
		// class cannot be instantiated.
		final JSON json = new JSON(pJsonStr);
		Object modle = null;
		try {
			modle = new ClassSetAndGetKeyAndValue(clazz, new ClassSetAndGetKeyAndValue.OnSetCallBack() {
				@Override
				public Object setCall(String pKey, boolean state) {
					return dealParams(pKey, json);
				}
			}).startRunData();
		} catch (InstantiationException | IllegalAccessException e) {
			e.printStackTrace();
		}
		return modle;
	}
	
	static Object dealParams(String key,JSON j_SON){
		Object modle = null;
		// Content starts as an empty list so the page loop can append typed items to it; every
		// other key except "lock" is copied as a raw string.
		if (key.equals("content")) { //content 是数组
			modle = new ArrayList<BaseItemDataModel>();
		} else if (key.equals("lock")){
			modle = MakaUtil.getBoolean(j_SON.getString(key));
		}
		else {
			modle = j_SON.getString(key);
		}
		return modle;
	}
	
	/**
	 * The "type" value picks the model class: "text" and "ptext" share TextViewDataModel, and any
	 * other type becomes SpecialModel.
	 */
	private static BaseItemDataModel getBaseItemDataModel(String type, String contentPer) {
		BaseItemDataModel baseItemDataModel = null;
		contentPer = EditorDataUnit.checkTextIsEmpty(contentPer);
		switch (type) {
		case "btn":
			baseItemDataModel = new Gson().fromJson(contentPer, ButtonViewDataModel.class);
			break;
		case "slide":
			baseItemDataModel = new Gson().fromJson(contentPer, GalleryViewDataModel.class);
			break;
		case "text":
		case "ptext":
			baseItemDataModel = new Gson().fromJson(contentPer, TextViewDataModel.class);
			break;
		case "pic":
			baseItemDataModel = new Gson().fromJson(contentPer, ImageViewDataModel.class);
			break;
		case "eleform":
			baseItemDataModel = new Gson().fromJson(contentPer, FormViewDataModel.class);
			break;	
		case "pshape":
			baseItemDataModel = new Gson().fromJson(contentPer, ShapeViewDataModel.class);
			break;
		default:
			baseItemDataModel = new Gson().fromJson(contentPer, SpecialModel.class);
			break;
		}
		return baseItemDataModel;
	}

	/**
	 * Rewrites empty-string title and content text, and empty animation arrays, into empty
	 * objects, so these fields always reach Gson as objects.
	 */
	private static String checkTextIsEmpty(String contentPer) {
		contentPer = contentPer.replaceAll("\"titleText\":\"\"", "\"titleText\":{}");
		contentPer = contentPer.replaceAll("\"contentText\":\"\"", "\"contentText\":{}");
		contentPer = contentPer.replaceAll("\"animation_out\":\\[\\]", "\"animation_out\":{}");
		contentPer = contentPer.replaceAll("\"animation_on\":\\[\\]", "\"animation_on\":{}");
		contentPer = contentPer.replaceAll("\"animation_in\":\\[\\]", "\"animation_in\":{}");
		return contentPer;
	}

	public boolean hasPicture(PictureModel model) {
		return mPictureModels.contains(model);
	}

	/**
	 * 获取已选照片数量;
	 */
	public int getSelectedPictureSize() {
		return mPictureModels == null ? 0 : mPictureModels.size();
	}

	/**
	 * 切换模板, 会先下载模板的json;
	 */
	public void changeTemplate(TemplateModel mSelectedTemplate,
			ATemplateData.GetTemplateDataCallback pGetTemplateDataCallback) {
		// Cancels any earlier download so an older callback does not report for a replaced
		// template.
		if (mTemplateMission != null) {
			mTemplateMission.cancel();
		}
		mTemplateMission = new ATemplateData(pGetTemplateDataCallback);
		mTemplateMission.cancel();
		this.mSelectedTemplate = mSelectedTemplate;
		
		//如果已经有模板json了, 就不下载了;
		if (mSelectedTemplate.getmPdata() != null && mSelectedTemplate.getmPdata().length() > 10) {
			pGetTemplateDataCallback.getTemplateDataSuccess(mSelectedTemplate);
		} else {
			mTemplateMission.getTemplateBaseData(mSelectedTemplate);
		}
	}
	
	/**
	 * 循环下一个模板, 会先下载模板的json;
	 */
	public void changeTemplate(ATemplateData.GetTemplateDataCallback pGetTemplateDataCallback) {
		List<TemplateModel> lis = getTemplateList();
		mSelectedTemplateIndex++;
		if (mSelectedTemplateIndex >= lis.size()) {
			mSelectedTemplateIndex = 0;
		}
		changeTemplate(lis.get(mSelectedTemplateIndex), pGetTemplateDataCallback);
	}
	
	/**
	 * 选择模板, 仅简单的记录一下
	 */
	public void selectTemplate(TemplateModel mSelectedTemplate) {
		this.mSelectedTemplate = mSelectedTemplate;
	}
	

	public TemplateModel getSelectedTemplate() {
		return mSelectedTemplate;
	}

	public List<BasePageDataModel> getPageData() {
		return mPageData;
	}

	public List<TemplateModel> getTemplateList() {
		return mTemplateModelList;
	}

	public MyProjectModel getMyProjectModel() {
		return mMyProjectModel;
	}

	public void setMyProjectModel(MyProjectModel mMyProjectModel) {
		this.mMyProjectModel = mMyProjectModel;
	}

	public MusicModel getMusicModel() {
		return mMusicModel;
	}

	public void setMusicModel(MusicModel musicModel) {
		mMusicModel = musicModel;
	}

	public void setFormModels(List<FormsModel> formModels) {
		mFormModels = formModels;
	}

	public boolean needSave() {
		return mNeedSave;
	}

	public void needSave(boolean mNeedSave) {
		this.mNeedSave = mNeedSave;
	}
	
	public void setSelectedTemplateIndex(int pIndex) {
		mSelectedTemplateIndex = pIndex;
	}
	
	/**
	 * 保存当前信息到FS, pdata, picmodels, templatemodel 
	 */
	public void saveToLocal() {
		// Nothing is written when there are no pages. Otherwise the pages, pictures and selected
		// template go to three hidden files in the cache folder.
		Gson g = new Gson();
		String pdata = getStringData();
		if (!TextUtils.isEmpty(pdata)) {
			FileUtil.saveFileToSD(AppConfig.getInstance().getCacheFolder(), ".pdata.json", pdata);			
			String pics = g.toJson(mPictureModels);
			FileUtil.saveFileToSD(AppConfig.getInstance().getCacheFolder(), ".pics.json", pics);
			String temp = g.toJson(mSelectedTemplate);
			FileUtil.saveFileToSD(AppConfig.getInstance().getCacheFolder(), ".st.json", temp);
		}
	}
	
	public boolean hasLocalData() {
		//只需要判断是否有保存就行了;
		return FileUtil.checkFileIsExits(AppConfig.getInstance().getCacheFolder() + "/.pdata.json");
		
	}
	
	/**
	 * 从本地恢复数据
	 */
	public boolean restoreFromLocal() {
		
		//如果已经有数据了就不用恢复了
		if (mPictureModels != null && mPictureModels.size() > 0 && mPageData != null && mPageData.size() > 0) {
			// A session that already has both pictures and pages is kept rather than overwritten.
			return true;
		}
		
		String pdata = null;
		String pics = null;
		String temp = null;
		pdata = FileUtil.readFileFromSD(AppConfig.getInstance().getCacheFolder() + "/.pdata.json");
		pics = FileUtil.readFileFromSD(AppConfig.getInstance().getCacheFolder() + "/.pics.json");
		// The files are deleted right after reading, so a failed restore cannot be attempted again
		// from the same files.
		FileUtil.deleteFile(AppConfig.getInstance().getCacheFolder() + "/.pdata.json");
		FileUtil.deleteFile(AppConfig.getInstance().getCacheFolder() + "/.pics.json");
		temp = FileUtil.readFileFromSD(AppConfig.getInstance().getCacheFolder() + "/.st.json");	
		FileUtil.deleteFile(AppConfig.getInstance().getCacheFolder() + "/.st.json");
		
		Gson g = new Gson();
		// If the picture file is missing or fails to parse, the restore stops and returns false.
		List<PictureModel> pics_obj = g.fromJson(pics, new TypeToken<ArrayList<PictureModel>>(){}.getType());
		
		if (pics_obj == null) {
			Log.e("EditDataUnit", "could not restore picture models");
			return false;
		}
		
		if (TextUtils.isEmpty(temp)) {
			//失败, 需要刷新数据了;
			return false;
		}
		
		// The template and pictures are set before initData, because initData limits the pages to
		// the picture count.
		mSelectedTemplate = g.fromJson(temp, TemplateModel.class);
		mPictureModels = pics_obj;
		
		if (!TextUtils.isEmpty(pdata)) {
			initData(pdata);
			return true;
		} else {
			Log.e("EditDataUnit", "could not restore json pData");
			return false;
		}
	}
	
	/**
	 * Deletes the same three files that saveToLocal writes.
	 */
	public void removeLocalCache() {
		FileUtil.deleteFile(AppConfig.getInstance().getCacheFolder() + "/.pdata.json");
		FileUtil.deleteFile(AppConfig.getInstance().getCacheFolder() + "/.pics.json");
		FileUtil.deleteFile(AppConfig.getInstance().getCacheFolder() + "/.st.json");	
	}

	// 去除占位的图片数量
	public int getRealImageSize() {
		return mRealImageSize;
	}

	public void setRealImageSize(int realImageSize) {
		this.mRealImageSize = realImageSize;
	}

    /**
     * Returns the thumbnail of the first picture whose id matches, ignoring case; pictures with
     * empty ids never match. It returns null when nothing matches or no pictures are chosen.
     */
    public String findSelectedPicturePath(String field_id) {
        if (mPictureModels.size() != 0) {
            for (int i = 0; i < mPictureModels.size(); i++) {
                PictureModel model = mPictureModels.get(i);
                if (!StringUtil.isEmpty(model.getmId()) && field_id.equalsIgnoreCase(model.getmId()))
                    return model.getmThumb();
            }
            return null;
        }
        return null;
    }

}
