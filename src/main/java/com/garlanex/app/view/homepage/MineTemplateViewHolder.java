package com.garlanex.app.view.homepage;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.adapter.MakaBaseAdapter;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.system.ScreenUtil;

/**
 * Builds and sizes one grid item for a template: the constructor inflates the layout, finds its
 * views and fixes every size from the screen width. setViewData then fills only the title.
 */
public class MineTemplateViewHolder {

	private Context mContext;

	private View mLayout;// 模板页面视图
	private ImageView mImageView;// 模板图片
	private TextView mTitle;

	private ImageLoader mImageLoader;
	private int mImageWidth;
	private int mImageHeight;
	private View mUpdate;

	public MineTemplateViewHolder(MakaCommonActivity context) {
		mContext = context;
		mImageLoader = new ImageLoader();
		initView();
	}

	private void initView() {
		mLayout = View.inflate(mContext, R.layout.item_mine_template, null);
		mImageView = (ImageView) mLayout.findViewById(R.id.image);
		mTitle = (TextView) mLayout.findViewById(R.id.title);
		mUpdate = mLayout.findViewById(R.id.update);
		setViewLayout();
	}

	private void setViewLayout() {
		// Three columns share the screen minus 64dp; height keeps a 640:1008 ratio, e.g. 1080px at
		// density 3 gives 296 by 466.
		int width = (ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(64)) / 3;
		int height = (int) (width * 1008f / 640f);
		View iv = (View) mImageView.getParent();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				height);
		params.topMargin = ScreenUtil.dpToPx(10);
		iv.setLayoutParams(params);

		// The item root adds 30dp below the image area, and AbsListView params mean it must sit in
		// a list or grid.
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(width, height
				+ ScreenUtil.dpToPx(30));
		mLayout.setLayoutParams(param);
		// A 6dp inset in each dimension, centered, leaves a frame of the parent showing around the
		// image.
		mImageWidth = width - ScreenUtil.dpToPx(6);
		mImageHeight = height - ScreenUtil.dpToPx(6);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				mImageWidth, mImageHeight);
		layoutParams.gravity = Gravity.CENTER;
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// A random background colour shows until content covers it.
		int color = MakaBaseAdapter.getRandomColor();
		mImageView.setBackgroundColor(color);
		mImageView.setLayoutParams(layoutParams);

	}

	public void setViewData(TemplateModel model) {

		mTitle.setText(model.getmTitle());

	}

	public View getmLayout() {
		return mLayout;
	}

	/**
	 * Replacing the root leaves the image, title and update fields pointing at views of the first
	 * inflated layout.
	 */
	public void setmLayout(View mLayout) {
		this.mLayout = mLayout;
	}

}
