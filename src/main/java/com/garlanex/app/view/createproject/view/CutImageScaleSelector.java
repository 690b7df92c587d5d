/*
 * Horizontal strip for choosing an image crop ratio. Item tags 0 to 4 map to free crop and the
 * ratios 1:1, 2:3, 4:3 and 16:9. A tap reports the chosen ratio string together with its width and
 * height parts. onChanging locks out further taps from the first accepted tap until the caller
 * clears it with setOnChanging(false). setSelectItem(w, h) works the other way, turning a measured
 * size into the matching item.
 */
package com.garlanex.app.view.createproject.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garlanex.app.R;
import com.garlanex.app.util.system.ScreenUtil;
import com.umeng.socialize.utils.Log;

public class CutImageScaleSelector extends FrameLayout implements View.OnClickListener{
	
	private static final String TAG = "CutImageScaleSelector";

	public interface SelectItemListener{
		void onSelectItem(String scale, int w ,int h);
	}
	
	private boolean onChanging; // 正在切换比例时忽略点击
	
	private LinearLayout mLinearLayout;
	
	/**
	 * Ratios cut to two decimals; index i corresponds to item tag i + 1.
	 */
	private static final  String SCALE_VALUE[] = {"1.00", "0.66", "1.33", "1.77"};
	
	private SelectItemListener mSelectItemListener;
		
	private int mCurrentItem;
		
	public CutImageScaleSelector(Context context) {
		super(context);
		initView();
	}

	public CutImageScaleSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CutImageScaleSelector(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CutImageScaleSelector(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	private void initView() {
		mLinearLayout = new LinearLayout(getContext());
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(70));
		mLinearLayout.setBackgroundResource(R.color.maka_color_depth_gray);
		addView(mLinearLayout, lp);
	}
	
	public void setOnChanging(boolean bool){
		this.onChanging = bool;
	}
	
	
	public void onClick(View v) {
		// Item views must carry an Integer tag in 0..4; other values fall to default and report
		// nothing.
		int tag = (Integer) v.getTag();
		if (tag == mCurrentItem) {
			return;
		}
		
		if(onChanging){
			return;
		}
		// Set before notifying the listener and never cleared here, so the caller must call
		// setOnChanging(false) once the ratio change is done.
		onChanging = true;
		selectItem(tag);
		switch (tag) {
		case 0:
			// Tag 0 reports no ratio and zero sizes, the free-crop choice. The listener is called
			// without a null check, so setmSelectItemListener must run before any tap.
			mSelectItemListener.onSelectItem(null, 0, 0);
			break;
		case 1:
			mSelectItemListener.onSelectItem(SCALE_VALUE[0], 1, 1);
			break;
		case 2:
			mSelectItemListener.onSelectItem(SCALE_VALUE[1], 2, 3);
			break;
		case 3:
			mSelectItemListener.onSelectItem(SCALE_VALUE[2], 4, 3);
			break;
		case 4:
			mSelectItemListener.onSelectItem(SCALE_VALUE[3], 16, 9);
			break;
		default:
			break;
		}
	}
	
	private void selectItem(int position) {
	}
	
	public void setSelectItem(int position){
		selectItem(position);
	}
	
	public String setSelectItem(float w, float h){
		float w_divide_h = w / h;
		Log.i(TAG, "w_divide_h=" + w_divide_h);
		// Matches by text rather than by float comparison: 4/3 gives 1.3333334, cut to 1.33, which
		// is SCALE_VALUE[2] and selects item 3.
		String str_w_divide_h = w_divide_h + "";
		// Pads short results so substring cannot fail: w == h gives 1.0, padded to 1.00000 and cut
		// to 1.00.
		if(str_w_divide_h.length()<4){
			str_w_divide_h+="0000";
		}
		str_w_divide_h = str_w_divide_h.substring(0,4);
		Log.i(TAG, "string w_divide_h=" + str_w_divide_h);
		
		boolean flag = true;
		for (int i = 0; i < SCALE_VALUE.length; i++) {
			if(str_w_divide_h.equals(SCALE_VALUE[i])){
				setSelectItem(i+1);
				flag = false;
			}
		}
		// No match selects item 0; this includes h == 0, where the text becomes Infi.
		if(flag){
			setSelectItem(0);
		}
		// Returns the four-character ratio text whether or not it matched.
		return str_w_divide_h;
	}

	public SelectItemListener getmSelectItemListener() {
		return mSelectItemListener;
	}

	public void setmSelectItemListener(SelectItemListener mSelectItemListener) {
		this.mSelectItemListener = mSelectItemListener;
	}
}
