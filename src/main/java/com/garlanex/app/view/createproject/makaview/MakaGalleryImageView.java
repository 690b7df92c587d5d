/*
 * Shows a swipeable gallery: a ViewPager backed by FragmentGalleryAdapter over the presenter's
 * list of pages, each page a list of item models. A dot indicator at the bottom follows the
 * selected page. setData creates the pager and the dots once, then builds a new adapter from the
 * presenter's data on each call. Image changes arrive through setImageFileNames, which refreshes
 * the adapter and the dots and pushes the page models back to the presenter through getData. Type
 * and name depend on which child was last selected through MakaGroupView.
 */
package com.garlanex.app.view.createproject.makaview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.BaseDataModel;
import com.garlanex.app.model.createproject.BaseItemDataModel;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.view.createproject.fragmentadapter.FragmentGalleryAdapter;
import com.garlanex.app.view.createproject.util.MakaCreateView;
import com.garlanex.app.view.createproject.util.MakaUtil;
import com.garlanex.app.view.createproject.view.MakaPointsView;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图View，主流程 <br>
 * 
 *
 */
public class MakaGalleryImageView extends MakaGroupView {

	public final static String TAG = "MakaGrallyImageView";
	private ViewPager mViewPager = null;
	private List<List<BaseItemDataModel>> mBaseItemModels = null;
	private FragmentGalleryAdapter mFragmentAdapter = null;

	public MakaGalleryImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MakaGalleryImageView(Context context) {
		super(context);
	}

	/**
	 * Shared counter that gives every ViewPager created by any instance its own view id, starting
	 * at 100.
	 */
	public static int Id = 100;
	MakaPointsView makaPointsView = null;

	// 初始化View
	private void initPosition() {
		if (makaPointsView == null) {
			makaPointsView = new MakaPointsView(getContext());
			FrameLayout.LayoutParams mContianerLayoutParams = MakaCreateView.createRelativeLayoutParams(0, 0, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// The dots sit 18dp above the bottom edge, centred horizontally.
			mContianerLayoutParams.bottomMargin = SystemUtil.dipTOpx(18.0F);
			mContianerLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
			addView(makaPointsView, mContianerLayoutParams);
		}
	}

	@Override
	public String getData() {// 获取存放有数据的Model
		// Hands the current page models to the presenter before the base class produces its
		// result.
		mPresenterMakaView.getGalleryInfoToModel(mBaseItemModels);
		return super.getData();
	}

	@Override
	public void setData(BaseDataModel dataModel) {
		super.setData(dataModel);
		// Order matters: setViewData uses both the pager and the dot view, so both must be created
		// first.
		initViewPage();// 初始化ViewPager
		initPosition();// 初始化小圆点
		setViewData();// 设置View数据
		setOnNoEdit();
	}

	/**
	 * 初始化ViewPage
	 */
	private void initViewPage() {
		if (mViewPager == null) {
			mViewPager = new ViewPager(this.getContext());
			mViewPager.setId(Id++);
			SystemUtil.startLayerTypeHardWare(mViewPager);
			mViewPager.setBackgroundColor(Color.WHITE);
			addView(mViewPager);

		}
		// This runs on every call, so each setData adds one more listener even when the pager is
		// reused; each listener moves the dots to the selected page.
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				makaPointsView.setPageViewId(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 设置View数据
	 */
	private void setViewData() {
		Log.i(TAG, "--set View Data->");
		// The parent width and height come from the presenter's base model and are passed to the
		// adapter as strings.
		String[] wh = new String[] { mPresenterMakaView.getBaseDataModel().getWidth(), mPresenterMakaView.getBaseDataModel().getHeight() };
		mBaseItemModels = mPresenterMakaView.getGralleryImageDataModel();
		// A new adapter is built on each call and replaces the previous one on the pager.
		mFragmentAdapter = new FragmentGalleryAdapter(mActivity.getSupportFragmentManager(), mBaseItemModels);
		mFragmentAdapter.setmMakaGalleryImageView(this);
		mFragmentAdapter.setOnSelectClickListener(this);
		mFragmentAdapter.setParentWH(wh);
		mViewPager.setAdapter(mFragmentAdapter);

		// One dot is shown for each page the adapter reports.
		makaPointsView.addPostions(mFragmentAdapter.getCount());// 设置小黑点
	}

	/**
	 * Left empty, so opacity from the data model is not applied to the gallery.
	 */
	@Override
	protected void setAlphas(BaseDataModel dataModel) {
	}

	/**
	 * 通知轮播图更新
	 */
	public void notifyDataSetChanged() {
		mFragmentAdapter.setAllImageNow();
	}

	@Override
	protected FrameLayout.LayoutParams setSize(BaseDataModel dataModel) {
		BaseItemDataModel baseItemDataModel = (BaseItemDataModel) dataModel;
		int w = (int) MakaUtil.getWebToNativeSize(baseItemDataModel.getWidth());
		int h = (int) MakaUtil.getWebToNativeSize(baseItemDataModel.getHeight());
		int top = (int) MakaUtil.getWebToNativeSize(baseItemDataModel.getTop());
		int left = (int) MakaUtil.getWebToNativeSize(baseItemDataModel.getLeft());

		FrameLayout.LayoutParams mContianerLayoutParams = new FrameLayout.LayoutParams(w, h);
		mContianerLayoutParams.leftMargin = left;
		mContianerLayoutParams.topMargin = top;
		setLayoutParams(mContianerLayoutParams);
		return mContianerLayoutParams;
	}

	@Override
	public ArrayList<ToCutModel> getImageFileNames() {
		return mFragmentAdapter.getImage();
	}

	@Override
	public void setImageFileNames(List<ToCutModel> images) {
		// Null or empty input leaves the gallery unchanged.
		if (images == null || images.size() == 0)
			return;
		// The pager goes back to page 0, and the dots are resized to the new image count.
		mViewPager.setCurrentItem(0);
		mFragmentAdapter.setImage(images);
		mFragmentAdapter.notifyDataSetChanged();
		makaPointsView.addPostions(images.size());// 设置小黑点
		// Pushes the updated page models back to the presenter.
		this.getData();
	}

	@Override
	public String getTypeName() {
		// When the selected child has type 0, the child's name is used; otherwise the gallery's
		// own name is returned.
		if (mMakaOpeteView != null && mMakaOpeteView.getType() == 0)
			return mMakaOpeteView.getTypeName();
		else
			return getResources().getString(R.string.maka_image_group);
	}

	@Override
	public int getType() {
		if (mMakaOpeteView != null)
			SystemUtil.printlnInfo(mMakaOpeteView.getType() + ":你好");
		// Returns 14 only when the selected child has type 14, and 8 otherwise, including when
		// nothing is selected.
		if (mMakaOpeteView != null && mMakaOpeteView.getType() == 14)
			return 14;
		else
			return 8;
	}

}
