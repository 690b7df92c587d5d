/*
 * Edits the style of a button element, reusing MakaTextStyleView's text-style handling with its
 * own view_edit_button layout. setData fills the inherited color list, then uses the model's type
 * to choose between showing the values entry and the link entry.
 */
package com.garlanex.app.view.createproject.makaedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.MakaViewModel;
import com.garlanex.app.view.createproject.view.ColorChooseListView;

/**
 * 按钮控制类
 */
public class MakaEditButtonView extends MakaTextStyleView {

	private TextView mLinkTextview = null;
	
	public MakaEditButtonView(Context context) {
		super(context);
		initViews();
	}

	public MakaEditButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Left empty; this class inflates and wires its views in initViews, which both constructors
	 * call.
	 */
	@Override
	public void initView() {
		
	}
	
	/**
	 * 初始化
	 */
	public void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_edit_button, this);
		mColorChooseListView = ((ColorChooseListView) findViewById(R.id.colorchooseListView));
		mLinkTextview = (TextView) findViewById(R.id.textlink);
		mTextValuesView = ((TextView) findViewById(R.id.textTextJump));
		// The color list is given the horizontal scroll view that holds it.
		mColorChooseListView.setScrollView(((HorizontalScrollView) findViewById(R.id.scrollView)));
		
		mTextValuesView.setOnClickListener(this);
		mLinkTextview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forwards to the inherited mOnStyleListener, which must be set before the link is
				// tapped.
				mOnStyleListener.OnJumpToLink();
			}
		});
	}

	/* 设置界面数据 (覆盖父类) */
	@Override
	public void setData(MakaViewModel viewModel) {
		super.setData(viewModel);
		// The background color is shown first; for type 9 the chosen color is then replaced by the
		// border color.
		mColorChooseListView.setColor(viewModel.getBackgroundColor(), this  );
		// Types other than 9 and 1 leave the visibility of both entries as it was.
		if(viewModel.getType() == 9){
			mTextValuesView.setText(R.string.maka_pull_edit_values);
			mTextValuesView.setVisibility(View.VISIBLE);
			mLinkTextview.setVisibility(View.GONE);
			setChooseColor(viewModel.getBorderColor());
		}else if(viewModel.getType() == 1){
			mTextValuesView.setText(R.string.maka_text_valus);
			mLinkTextview.setVisibility(View.VISIBLE);
			mTextValuesView.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing here.
	 */
	@Override
	public void onMoveBackgroundColor() {

	}

}
