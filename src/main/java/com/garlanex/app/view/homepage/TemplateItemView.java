/*
 * Builds one cell of a three-column template grid. A constructor inflates a layout, finds the
 * image, title, price, count and label views, and runs setViewLayout. setViewLayout sizes the cell
 * and image from the screen width and picks an image loader for that size. setViewData then fills
 * the views from a TemplateModel, and getmLayout returns the inflated root.
 */
package com.garlanex.app.view.homepage;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.adapter.MakaBaseAdapter;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.myproject.ImageViewNetwork;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.system.ScreenUtil;

public class TemplateItemView {


	private View mLayout ;

	private MakaCommonActivity mActivity;

	private int mParentWidth;//列表item控件的宽度
	private int mPrentHeight;//列表控件的高度

	private ImageViewNetwork mImage;
	private TextView mPrice;
	private TextView mTitle;
	private TextView mCount;
	private ImageView mLabel;

	private ImageLoader mImageLoader;

	public TemplateItemView(Context context ){
		// The context must be a MakaCommonActivity, since it is cast here and later supplies the
		// image loaders and strings.
		mActivity = (MakaCommonActivity) context;
		initView(R.layout.item_template_view);
	}

	public TemplateItemView(Context context , int viewId){
		mActivity = (MakaCommonActivity) context;
		initView(viewId);
	}


	private void initView(int viewId){
		mLayout = View.inflate(mActivity, viewId, null);
		mImage = (ImageViewNetwork) mLayout.findViewById(R.id.image);
		mTitle = (TextView) mLayout.findViewById(R.id.title);
		mPrice = (TextView) mLayout.findViewById(R.id.price);
		mCount = (TextView) mLayout.findViewById(R.id.count);
		mLabel = (ImageView) mLayout.findViewById(R.id.label);
		setViewLayout();
	}

	/**
	 *  根据屏幕宽度和图片比例动态修改当前view的布局
	 */
	public void setViewLayout(){

		//得到屏幕的宽度
		int width = ScreenUtil.getWidthPixels();

		//控件的宽度就是屏幕宽度的1/3
		mParentWidth = width/3;

		//得到列表布局的宽度，item有边距，所以列表的宽度小于控件
		width = mParentWidth - ScreenUtil.dpToPx(12);

		//根据边距和图片比例，得到图片的高度
		int height = (int)(width*1008.0f/640);

		//得到控件的高度
		mPrentHeight = height + ScreenUtil.dpToPx(10);


		// Example, if dpToPx(12) is 36 and dpToPx(10) is 30: a 1080 px screen gives mParentWidth
		// 360, an image width of 324, a height of (int)(324*1008/640) = 510 and mPrentHeight 540.
		mImageLoader = mActivity.getImageLoaders().getImageLoader(height, width);

		ViewGroup layout = (ViewGroup) mLayout;
		// The root's first child must sit in a FrameLayout, because its params are cast to
		// FrameLayout.LayoutParams; layouts given to the second constructor need the same shape.
		View view = layout.getChildAt(0);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = width + ScreenUtil.dpToPx(6);
		layoutParams.height =  mPrentHeight - ScreenUtil.dpToPx(8);
		layoutParams.topMargin =  ScreenUtil.dpToPx(10);
		view.setLayoutParams(layoutParams);
		view.setPadding(0, 0, 0, 0);

		//设置图片大小
		FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(width, height);
		imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		mImage.setLayoutParams(imageLayoutParams);
		// The image's parent must itself sit in a LinearLayout, since it gets LinearLayout params
		// sized to the image.
		LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(width, height);
		View parent = (View) mImage.getParent();
		LayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		parent.setLayoutParams(LayoutParams);

		mImage.setBackgroundColor(MakaBaseAdapter.getRandomColor());
	}

	/**
	 * 得到控件的宽度（列表item的宽度）
	 * @return
	 */
	public int getParentWidth() {
		return mParentWidth;
	}

	/**
	 * 得到控件的高度
	 * @return
	 */
	public int getPrentHeight() {
		return mPrentHeight;
	}

	/**
	 * 设置控件内容
	 * @param model
	 */
	public void setViewData(TemplateModel model){

		//设置图片
		if (!StringUtil.isEmpty(model.getmFirstImg())){
			// Loads only for a non-empty URL, at the size set in setViewLayout.
			mImageLoader.loadImage(model.getmFirstImg(), mImage.getLayoutParams().width,mImage.getLayoutParams().height, mImage);
		}
		mTitle.setText(model.getmTitle());
		mPrice.setText(getPrice(model.getmRealPrice()));
		mCount.setText(getSales(model.getmSaleNumber()));
		// The label is cleared only when there is no corner; otherwise it is left unchanged.
		if (model.getmCorner() == null){
			mLabel.setImageResource(R.drawable.transparent);
		}

	}

	/**
	 * Zero shows the localized free text; other values use float's string form, so 10 becomes
	 * "10.0".
	 */
	private String getPrice(float price){
		String price_ = "";
		if (price == 0){
			price_ = mActivity.getString(R.string.maka_free) ;
		} else {
			price_ =  price+"";
		}
		return price_ ;
	}

	/**
	 * Values above 10000 are scaled to the largest unit they exceed and cut, not rounded, to one
	 * decimal. For example, 123456 becomes 1.23456, the substring up to index 3 gives "1.2十万人购买",
	 * and exactly 10000 stays "10000人购买".
	 */
	private String getSales(float sales){
		String sales_ = "";
		String dan = "";
		if (sales >100000000){
			dan = "亿";
			sales = sales/100000000;
		} else if (sales >10000000){
			dan = "千万";
			sales = sales/10000000;
		}  else if (sales >1000000){
			dan = "百万";
			sales = sales/1000000;
		}  else if (sales >100000){
			dan = "十万";
			sales = sales/100000;
		}  else if (sales >10000){
			dan = "万";
			sales = sales/10000;
		}
		if (StringUtil.isEmpty(dan)){
			sales_ = (int)sales +dan+"人购买";
		} else {
			String salesStr = ""+sales;
			int index = salesStr.indexOf(".")+2;
			sales_ = salesStr.substring(0, index)+dan+"人购买";
		}
		return sales_ ;
	}

	/**
	 * 得到控件布局
	 * @return
	 */
	public View getmLayout() {
		return mLayout;
	}
}
