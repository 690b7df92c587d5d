/*
 * Shows two options side by side and keeps one of them highlighted. initView inflates the layout
 * and tags each child of its first LinearLayout with its index. A click reads that tag and goes
 * through selectItem, which restyles the old and new option according to mTYPE and then calls the
 * SelectListener. The left option starts as current, and mTYPE stays TYPE_TEMPLATE until setmTYPE
 * changes it.
 */
package com.garlanex.app.view.homepage;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.app.R;

/**
 * 左右两个选项的选择tab
 */

public class TemplateOptionView extends FrameLayout implements View.OnClickListener {

	/**
	 * 默认的类型
	 */
	public static final int TYPE_TEMPLATE = 0 ;
	/**
	 * 购买和充值历史的类型
	 */
	public static final int TYPE_MINE_PAY = 1 ;

	private LinearLayout mParentView ;

	/**
	 * Index of the highlighted child; it starts at 0, the left option.
	 */
	private int  mCurrentOption ;

	private SelectListener mSelectListener ;

	private int mTYPE ;

	/**
	 * 选择的回调接口
	 */
	public interface SelectListener{

		public void onSelectLeft() ;
		public void onSelectRight() ;

	}

	public TemplateOptionView(Context context) {
		super(context);
		initView();
	}

	public TemplateOptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TemplateOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TemplateOptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	/**
	 * 初始化view
	 */
	public void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.view_template_option, this);
		// The layout's root must be a LinearLayout; each child's tag is its index, which onClick
		// casts back to Integer.
		mParentView =(LinearLayout) getChildAt(0);
		for (int i=0; i< mParentView.getChildCount(); i++){
			mParentView.getChildAt(i).setOnClickListener(this);
			mParentView.getChildAt(i).setTag(i);
		}

	}

	public int getmTYPE() {
		return mTYPE;
	}

	public void setmTYPE(int mTYPE) {
		this.mTYPE = mTYPE;
		// Only TYPE_MINE_PAY changes the look, and it styles the left text as selected, so call it
		// while the left option is current; the first two children must be TextViews.
		switch (mTYPE) {
			case TYPE_MINE_PAY:
				TextView left = (TextView) mParentView.getChildAt(0);
				TextView right = (TextView) mParentView.getChildAt(1);
				left.setTextColor(getResources().getColor(R.color.maka_font_color_depth_gray));
				left.setBackgroundResource(R.drawable.maka_pay_option_selected_left);
				right.setTextColor(getResources().getColor(R.color.maka_font_color_white));
				left.setText("购买历史");
				right.setText("充值历史");
				mParentView.setBackgroundResource(R.drawable.maka_bg_pay_option);
				break;
		}
	}

	public SelectListener getmSelectListener() {
		return mSelectListener;
	}

	public void setmSelectListener(SelectListener mSelectListener) {
		this.mSelectListener = mSelectListener;
	}

	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag() ;
		selectItem(tag);
	}

	/**
	 * 选择一个选项
	 * @param position
	 */
	public void selectItem(int position){
       // Clicking the current option does nothing and fires no callback, so selectItem(0) on a
       // fresh view changes nothing.
       if (mCurrentOption != position){//如果不是重复点击
			 //修改原来项的颜色
		   TextView childAt = (TextView) mParentView.getChildAt(mCurrentOption);
		   childAt.setBackgroundColor(getResources().getColor(R.color.transparent));
		   switch (mTYPE) {
			   case TYPE_TEMPLATE://模板tab
				   childAt.setTextColor(getResources().getColor(R.color.maka_color_green));
				   break;
			   case TYPE_MINE_PAY://购买和充值
				   childAt.setTextColor(getResources().getColor(R.color.maka_font_color_white));
				   break;
		   }

		   mCurrentOption = position ;

		   //处理当前项
		   TextView childAt1 = (TextView) mParentView.getChildAt(mCurrentOption);
		   // Index 0 takes the left selected drawable and any other index takes the right one.
		   switch (mTYPE) {
			   case TYPE_TEMPLATE://模板tab
				   if (mCurrentOption == 0){
					   childAt1.setBackgroundResource(R.drawable.maka_template_option_selected_left);
				   } else {
					   childAt1.setBackgroundResource(R.drawable.maka_template_option_selected_right);
				   }
				   break;
			   case TYPE_MINE_PAY://购买和充值
				   if (mCurrentOption == 0){
					   childAt1.setBackgroundResource(R.drawable.maka_pay_option_selected_left);
				   } else {
					   childAt1.setBackgroundResource(R.drawable.maka_pay_option_selected_right);
				   }
				   break;
		   }
		   childAt1.setTextColor(getResources().getColor(R.color.maka_font_color_depth_gray));
		   if (mSelectListener != null){

			   // Only positions 0 and 1 reach the listener; any further child would be restyled
			   // but not reported.
			   switch (position){
				   case 0:
					   mSelectListener.onSelectLeft();
					   break;
				   case 1:
					   mSelectListener.onSelectRight();
					   break;
			   }
		   }
	   }
	}

}
