/*
 * Loads template lists into an AddOnePageFragment from the server, first filling the fragment's
 * adapter from a list cached by category id or template id. The progress dialog is shown only when
 * no cached list exists. Network results are appended to the fragment's template list, and initial
 * loads and refreshes also cache them. Each request reports back through the caller's Handler with
 * a fixed message code: 100 after an initial load, 101 after a refresh, 102 after loading more,
 * and 4 when categories arrive. onLoadMore needs "pageNumber" already in the map, which refresh
 * sets to "0".
 */
package com.garlanex.app.presenter.homepage;

import android.content.Context;
import android.os.Handler;

import com.garlanex.app.mission.home.ADesignNormalClassify;
import com.garlanex.app.model.homepage.CommonCategoryModel;
import com.garlanex.app.model.homepage.DesignNormalModel;
import com.garlanex.app.ui.homepage.AddOnePageFragment;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpStringCallBack;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.presenter.BasePresenter;

import java.util.List;
import java.util.Map;

public class DesignNormalPresenter extends BasePresenter {
	private Context mContext;
	private IDesignNormalView mIDesignNormalView;
	IDesignNormalModel mIDesignNormalModel;
	IDesignTopicModel mIDesignTopicModel;
	private ADesignNormalClassify mADesignNormalClassify;

	public DesignNormalPresenter(MakaCommonActivity activity, IDesignNormalView iDesignNormalView) {
		super(activity);
		mContext = activity;
		mIDesignNormalView = iDesignNormalView;
		mIDesignNormalModel = new IDesignNormalModelImle();
		mIDesignTopicModel = new IDesignTopicModelImle();
		this.mADesignNormalClassify = new ADesignNormalClassify();
	}

	/**
	 * 加载普通工程分类列表
	 */
	public void setData(final Map<String, String> mapParam, final Handler mHandler, final AddOnePageFragment mAddOnePageFragment) {
		// The cache is looked up by the "cateId" param, so each category has its own saved list.
		final List<DesignNormalModel> saveList = mIDesignNormalModel.getSavedData(mapParam.get("cateId"));
		if (saveList != null) {
			mAddOnePageFragment.getmDesignNormalModel().addAll(saveList);
			mAddOnePageFragment.getmDesignNormalAdapter().addAll(mAddOnePageFragment.getmDesignNormalModel());
			mAddOnePageFragment.setDesignAdapter();
		} else {
			mActivity.showProgressDialog();
		}

		String url = OkHttpUtil.addParamGet(HttpUrl.DESIGN_NORMAL_MODEL, mapParam);
		OkHttpUtil.getInstance().getStringData(url, new OkHttpStringCallBack() {
			@Override
			public void onLoadSuccess(String result) {
				// The message is sent even for a null or empty reply, so the handler always runs
				// once the request succeeds.
				if (result != null) {
					List<DesignNormalModel> list = mIDesignNormalModel.parseData(result);
					if (list != null && list.size() > 0) {
						mAddOnePageFragment.getmTempleList().addAll(list);
						// Only non-empty lists are saved, so an empty reply never touches the
						// cache.
						mIDesignNormalModel.savedData(list,  mapParam.get("cateId"));
					}
				}
				mHandler.sendEmptyMessage(100);
			}
		});
	}

	public void refresh(final Map<String, String> map, final Handler mHandler, final AddOnePageFragment mAddOnePageFragment) {
		// Resets the shared map's page, so a later onLoadMore with the same map requests page "1".
		map.put("pageNumber", "0");
		String url = OkHttpUtil.addParamGet(HttpUrl.DESIGN_NORMAL_MODEL, map);
		OkHttpUtil.getInstance().getStringData(url, new OkHttpStringCallBack() {
			@Override
			public void onLoadSuccess(String result) {
				// Unlike setData, the result is parsed without a null check; only the fragment's
				// model list is checked.
				if (mAddOnePageFragment.getmDesignNormalModel() != null) {
					List<DesignNormalModel> list = mIDesignNormalModel.parseData(result);
					if (list != null && list.size() > 0) {
						mAddOnePageFragment.getmTempleList().addAll(list);
						mIDesignNormalModel.savedData(list,  map.get("cateId"));
					}
				}
				mHandler.sendEmptyMessage(101);
			}
		});
	}

	public void onLoadMore(final Map<String, String> map, final Handler mHandler, final AddOnePageFragment mAddOnePageFragment) {
		// "pageNumber" must be present and numeric, or parseInt throws; the map is incremented
		// before the request, for example "1" to "2". Pages loaded this way are not cached.
		map.put("pageNumber", "" + (Integer.parseInt(map.get("pageNumber")) + 1));
		String url = OkHttpUtil.addParamGet(HttpUrl.DESIGN_NORMAL_MODEL, map);
		OkHttpUtil.getInstance().getStringData(url, new OkHttpStringCallBack() {
			@Override
			public void onLoadSuccess(String result) {
				List<DesignNormalModel> list = mIDesignNormalModel.parseData(result);
				if (list != null && list.size() > 0) {
					mAddOnePageFragment.getmTempleList().addAll(list);
				}
				mHandler.sendEmptyMessage(102);
			}
		});
	}

	/**
	 * 获取设计列表分类tabList数据
	 */
	public void getCommonCategoryList(final Handler mHandler) {
		// The callback is replaced on every call. The category list itself is discarded and only
		// message 4 is sent, while errors send nothing.
		mADesignNormalClassify.setGetClassifyCallback(
				new ADesignNormalClassify.GetClassifyCallback() {
					@Override
					public void getClassifySuccess(List<CommonCategoryModel> list) {
						mHandler.sendEmptyMessage(4);
					}

					@Override
					public void getClassifyError() {
					}
		});
		// The callback is registered before fetching so the result has a receiver.
		mADesignNormalClassify.getClassifyData();
	}

	/**
	 * 加载添加头条工程数据
	 */
	public void setAddOnePageData(final String mTemplateId, final Handler mHandler, final AddOnePageFragment mAddOnePageFragment) {
		// Topic lists are cached by template id rather than by category.
		final List<DesignNormalModel> saveList = mIDesignTopicModel.getSavedPdata(mTemplateId);
		if (saveList != null) {
			mAddOnePageFragment.getmDesignNormalModel().addAll(saveList);
			mAddOnePageFragment.getmDesignNormalAdapter().addAll(mAddOnePageFragment.getmDesignNormalModel());
			mAddOnePageFragment.setDesignAdapter();
		} else {
			mActivity.showProgressDialog();
		}
		// The template id is appended to the topic URL path, and no query params are added.
		String url = OkHttpUtil.addPrivateGet(HttpUrl.TOPIC_MODEL + mTemplateId, null);
		OkHttpUtil.getInstance().getStringData(url, new OkHttpStringCallBack() {
			@Override
			public void onLoadSuccess(String result) {
				// Unlike setData, an empty string is also treated as no data here.
				if (result != null && !"".equals(result)) {
					List<DesignNormalModel> list = mIDesignTopicModel.parseData(result);
					if (list != null && list.size() > 0) {
						mAddOnePageFragment.getmTempleList().addAll(list);
						mIDesignTopicModel.savePdata(list, mTemplateId);
					}
				}
				mHandler.sendEmptyMessage(100);
			}
		});
	}
}
