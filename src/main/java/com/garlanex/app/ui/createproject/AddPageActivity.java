/*
 * Shows a grid of pages that can be added to a design, chosen by the id passed in the launching
 * intent. onCreate reads the id and then calls the base onCreate with the layout and title.
 * initView wires the grid, the pull-to-refresh container and a DesignNormalAdapter that also
 * handles item clicks. initData creates a PresenterAddPage and loads either form data or normal
 * data, depending on the id. getAdapter hands out the adapter and stops the refresh spinner.
 */
package com.garlanex.app.ui.createproject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;

import com.garlanex.app.R;
import com.garlanex.app.adapter.DesignNormalAdapter;
import com.garlanex.app.adapter.MakaBaseAdapter;
import com.garlanex.app.model.createproject.AddPageModel;
import com.garlanex.app.presenter.createproject.IAddOnePageView;
import com.garlanex.app.presenter.createproject.PresenterAddPage;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.imagecache.ImageLoader;

import java.util.List;

/**
 * @info-添加页面,添加页面的展示View
 */
public class AddPageActivity extends MakaCommonActivity implements SwipeRefreshLayout.OnRefreshListener, IAddOnePageView{
	public static final String KEY_ID = "id";
	private PresenterAddPage mAddPage = null;
	private GridView mGridView = null;
	private String mId;
	private ImageLoader mImageLoader;
	@Override
	@SuppressLint("MissingSuperCall")
	protected void onCreate(Bundle savedInstanceState) {
		// Reads the extra with the literal "id", the same string as KEY_ID used by open.
		mId = getIntent().getStringExtra("id");
		super.onCreate(savedInstanceState, R.layout.activity_add_page,
				R.string.maka_add_on_page);
		initTopBarViews();
	}

	public static void open(Context context, String id) {
		Intent intent = new Intent(context, AddPageActivity.class);
		intent.putExtra(KEY_ID, id);
		context.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posting to a new Handler on the main thread delays toCurrentItem until the current
		// resume pass finishes. It runs only once the adapter exists and the user is logged in.
		if (mAdapter != null&&UserManager.isLogin()){
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					mAdapter.toCurrentItem();
				}
			});
		}
	}

	protected void initTopBarViews() {
		mBarView.getRightImageButton().setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initView() {
		super.initView();
		initImageLoader();
		mGridView = (GridView) findViewById(R.id.gridview);
		mRefreshContainer = (SwipeRefreshLayout) findViewById(R.id.refresh_container);
		mRefreshContainer.setOnRefreshListener(this);
		mAdapter = new DesignNormalAdapter(this,mImageLoader);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(mAdapter);
	}

	private void initImageLoader() {
		mImageLoader = new ImageLoader();
	}
	DesignNormalAdapter mAdapter;

	@Override
	protected void initData() {
		super.initData();
		mAddPage = new PresenterAddPage(this);
		// Id "6" takes the form-data path and never passes the id to the adapter. Every other id
		// is set on the adapter before the presenter loads data.
		if (mId.equals("6")) {
			mAddPage.setFormData(mId);
		} else {
			mAdapter.setmId(mId);
			mAddPage.setData(mId);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	private SwipeRefreshLayout mRefreshContainer;

	@Override
	public void onRefresh() {
		// A pull-to-refresh reruns initData, which builds a new PresenterAddPage on each refresh.
		initData();
	}

	/**
	 * @param list
	 * @interface-填充数据接口实现
	 */
	@Override
	public void setData(List<AddPageModel> list) {

	}

	/**
	 * @interface-获取适配器
	 */
	@Override
	public MakaBaseAdapter getAdapter() {
		// Fetching the adapter also ends any refresh, so the spinner stops each time this is
		// called.
		mRefreshContainer.setRefreshing(false);
		return mAdapter;
	}

}
