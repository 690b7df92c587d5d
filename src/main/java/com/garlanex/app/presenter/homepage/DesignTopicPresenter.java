/*
 * Loads the design topics of one category into a ViewPager. setData builds the request URL and
 * Gson type, shows any cached topics or a progress dialog, then fetches the list over OkHttp. A
 * non-empty response is stored in mDesignTopicList, cached by category, and passed to mHandler,
 * which binds the adapter and fills the page-count and title views. reTry reuses the url and type
 * that setData stored, so setData must run first.
 */
package com.garlanex.app.presenter.homepage;

import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.R;
import com.garlanex.app.adapter.DesignTopicAdapter;
import com.garlanex.app.adapter.ViewPagerChangeAdapter;
import com.garlanex.app.model.homepage.DesignTopicModel;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.ui.homepage.DesignNormalActivity;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpListCallBack;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseListDataModel;
import com.garlanex.app.util.presenter.BasePresenter;
import com.garlanex.app.util.remind.ToastUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class DesignTopicPresenter extends BasePresenter {
	
	/**
	 * Created in the constructor as IDesignTopicModelImle; it reads and writes the per-category
	 * topic cache.
	 */
	IDesignTopicModel mIDesignTopicModel;
	IDesignTopicView mIDesignTopicView;
	MakaCommonActivity mContext;
	
	private DesignTopicAdapter mDesignTopicAdapter;

	HashMap<String, String> param;
	
	/**
	 * Set only from network responses, never from the cache, so it stays null until the first
	 * successful load.
	 */
	List<DesignTopicModel> mDesignTopicList;

	private String url;

	private Type type;
	
	String mCurrentData;
	
	/**
	 * Network callbacks send messages here instead of touching views. Message 0 binds the list and
	 * updates the header views. Message 1 opens the editor when mCurrentData is set, and otherwise
	 * shows a failure toast. Nothing runs once mContext is null.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			if (null != mContext) {
				mContext.closeProgressDialog();
				switch (msg.what) {
				case 0:
					setDataAdapter(mDesignTopicList);
					// For five topics this shows the maka_total text, then "5", then the
					// maka_page_only text.
					mIDesignTopicView
							.getmSize()
							.setText(
									mContext.getString(R.string.maka_total)
											+ mDesignTopicList.size()
											+ mContext
													.getString(R.string.maka_page_only));
					// Message 0 is sent only after a non-empty check, so index 0 is in range.
					mIDesignTopicView.getmName().setText(
							mDesignTopicList.get(0).getmName());
					break;
				case 1: 
					if (null != mCurrentData) {
						EditProjectActivity.startActivity(mContext, mCurrentData);
					}else {
						ToastUtil.showFailMessage("数据解析错误！点击页面重新获取");
					}

				default:
					break;
				}
			}
		};
	};

	public DesignTopicPresenter(MakaCommonActivity context,
			IDesignTopicView idesignTopicView) {
		super(context);
		mContext = context;
		mIDesignTopicView = idesignTopicView;
		mIDesignTopicModel = new IDesignTopicModelImle();
	}

	/**
	 * Creates the adapter once and attaches it to the pager. Later calls swap the data into the
	 * same adapter and notify it, so the pager keeps one adapter instance.
	 */
	final void setDataAdapter(List<DesignTopicModel> mData) {
		if (mDesignTopicAdapter == null) {
			mDesignTopicAdapter = new DesignTopicAdapter(mContext
					.getSupportFragmentManager(), mData,
					mIDesignTopicView.getImageLoader());
			mIDesignTopicView.getViewPager().setAdapter(mDesignTopicAdapter);
		} else {
			mDesignTopicAdapter.setTopicModels(mData);
			mDesignTopicAdapter.notifyDataSetChanged();
		}
	}

	public void setData(String cateId) {
		param = new HashMap<String, String>();
		param.put("cateId", cateId);
		
		url = OkHttpUtil.addParamGet(HttpUrl.DESIGN_NORMAL_MODEL, param);
		type = new TypeToken<BaseListDataModel<DesignTopicModel>>() {
		}.getType();
		
		// The position is taken modulo the list size: position 7 with 5 topics shows the name of
		// topic 2. The null check skips title updates while only cached data is shown.
		mIDesignTopicView.getViewPager().setOnPageChangeListener(new ViewPagerChangeAdapter(){
			@Override
			public void onPageSelected(int position) {
				if (null != mDesignTopicList) {
					mIDesignTopicView.getmName().setText(
							mDesignTopicList.get(position % mDesignTopicList.size()).getmName());
				}
			}
		});
		
		// Cached topics appear at once. Without them, a progress dialog covers the screen until
		// mHandler closes it.
		List<DesignTopicModel> mData = mIDesignTopicModel
				.getSavedData(cateId);
		if (null != mData && mData.size() > 0) {
			setDataAdapter(mData);
		} else {
			mContext.showProgressDialog();
		}
		
		
		OkHttpUtil.getInstance().getListData(type, url,
				new OkHttpListCallBack<DesignTopicModel>() {

					@Override
					public void onLoadSuccess(BaseListDataModel.Result<DesignTopicModel> result) {
						if (null != mContext) {
							if (null != result && null != result.getmData()
									&& result.getmData().size() > 0) {
								mDesignTopicList = result.getmData();
								mIDesignTopicModel.saveData(result.getmData(),
										param.get("cateId"));
								mHandler.sendEmptyMessage(0);
							} else {
								// An empty or null result asks the view to offer a retry instead
								// of binding anything.
								mIDesignTopicView.showRetry();
							}
						}
					}
				});
	}
	
	/**
	 * The cateId argument is not read; the request goes to the url built by the last setData.
	 * Unlike setData, this neither caches the result nor calls showRetry when the result is empty.
	 */
	public void reTry(String cateId) {
		OkHttpUtil.getInstance().getListData(type, url,
				new OkHttpListCallBack<DesignTopicModel>() {

					@Override
					public void onLoadSuccess(BaseListDataModel.Result<DesignTopicModel> result) {
						if (null != mContext && null != mContext) {
							if (null != result && null != result.getmData()
									&& result.getmData().size() > 0) {
								mDesignTopicList = result.getmData();
								mHandler.sendEmptyMessage(0);
							}
						}
					}
				});
	}
	
	/**
	 * Returns null when no adapter exists yet or the adapter has no item at that position.
	 */
	public String getCurrentId(int position) {
		if (null != mDesignTopicAdapter && null != mDesignTopicAdapter.getItemData(position))
		return mDesignTopicAdapter.getItemData(position).getmId();
		return null;
	}
	
	/**
	 * Opens DesignNormalActivity with the item's id and a true flag; does nothing when there is no
	 * id.
	 */
	public void toEdit(int position) {
		if (null != getCurrentId(position))
		DesignNormalActivity.open(mContext, getCurrentId(position), true);
	}

}
