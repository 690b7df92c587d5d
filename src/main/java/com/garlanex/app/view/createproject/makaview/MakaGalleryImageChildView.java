/*
 * Renders one gallery page as a FrameLayout, with an image view for each "pic" item and a text
 * view for every other item, in list order. Text items with an opacity get a black overlay added
 * just before them, sized from the parent width and height given by setWH. The last image view
 * built is kept so that setImage, getImage and setNewImage can act on it.
 */
package com.garlanex.app.view.createproject.makaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlanex.app.model.createproject.BaseItemDataModel;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.view.createproject.makainterface.OnSelectClickLister;
import com.garlanex.app.view.createproject.util.MakaUtil;

import java.util.List;

/**
 * 轮播图
 * 
 *
 */
public class MakaGalleryImageChildView extends FrameLayout {

	private static final String TAG = "MakaGalleryImageChildView";

	public MakaGalleryImageChildView(Context context) {
		super(context);
	}

	public MakaGalleryImageChildView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private MakaGalleryImageView mGalleryImageView;

	public void setmGalleryImageView(MakaGalleryImageView mGalleryImageView) {
		this.mGalleryImageView = mGalleryImageView;
	}

	/**
	 * 初始化View图
	 */
	public void setData(List<BaseItemDataModel> baseItemDataModels, OnSelectClickLister onSelectClickLister) {
		if (baseItemDataModels == null)
			return;
		// Clears the previous page's views so repeated calls rebuild the page instead of stacking
		// views. A null list returns early, and null entries are skipped.
		removeAllViews();// 先删除所有的控件
		for (int i = 0; i < baseItemDataModels.size(); i++) {
			if (baseItemDataModels.get(i) == null) {
				continue;
			}
			MakaView makaBaseEditText = createTable(baseItemDataModels.get(i).getType());

			// The overlay is added before the text view, and FrameLayout draws later children
			// above earlier ones, so the text shows on top of it.
			if (makaBaseEditText instanceof MakaTextView) {// 文字
				addExtraView(baseItemDataModels.get(i));
			}
			makaBaseEditText.setData(baseItemDataModels.get(i));
			addView(makaBaseEditText);
		}
	}

	private MakaImageView mMakaBgImage = null;

	private String[] mWH = null;

	public void setWH(String[] wh) {
		mWH = wh;
	}

	/**
	 * 添加蒙板
	 */
	private void addExtraView(BaseItemDataModel baseItemDataModel) {
		if (baseItemDataModel.getOpacity() == null || baseItemDataModel.getOpacity().length() == 0)
			return;
		// mWH must be set through setWH before this runs: index 0 is the width and index 1 the
		// height.
		float absolutionHeight = (float) MakaUtil.getWebToNativeSize(mWH[1]);// 绝对高
		float absolutionWidth = (float) MakaUtil.getWebToNativeSize(mWH[0]);// 绝对宽
		float absolutionTop = (float) MakaUtil.getWebToNativeSize(baseItemDataModel.getTop());// 绝对位置（控件左上角）
		// The overlay runs from the item's top to the page bottom. A converted height of 1000 and
		// a top of 300 give 700; a top below the bottom gives 0.
		float h = (absolutionHeight - absolutionTop) < 0 ? 0 : (absolutionHeight - absolutionTop);
		LayoutParams mContianerLayoutParams = new LayoutParams((int) absolutionWidth, (int) h);
		mContianerLayoutParams.leftMargin = 0;
		mContianerLayoutParams.topMargin = (int) absolutionTop;
		TextView view = new TextView(getContext());
		view.setBackgroundColor(MakaUtil.getColor("rgba(0,0,0," + baseItemDataModel.getOpacity() + ")", ""));
		addView(view, mContianerLayoutParams);
		// Opacity is reset to "1" in the item model once the overlay has used it.
		baseItemDataModel.setOpacity("1");
	}

	/**
	 * 设置图片
	 */
	public void setImage(ToCutModel image) {
		// A "pic" item must have been built first, otherwise mMakaBgImage is still null.
		mMakaBgImage.setImageFileName(image);
	}

	public ToCutModel getImage() {
		return mMakaBgImage.getImageFileName();
	}

	public void setNewImage() {// 设置新图片
		if (mMakaBgImage != null)
			mMakaBgImage.setImage();
	}

	private MakaView createTable(String type) {
		MakaView makaView = null;
		// type must not be null, since equals is called on it.
		if (type.equals("pic")) {
			mMakaBgImage = new MakaImageView(getContext());
			makaView = mMakaBgImage;
		} else {
			makaView = new MakaTextView(getContext());
			((MakaTextView) makaView).setmGalleryImageView(mGalleryImageView);
		}
		return makaView;
	}
}
