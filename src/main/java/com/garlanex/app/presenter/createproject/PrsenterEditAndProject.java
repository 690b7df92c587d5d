/*
 * Static helpers that copy part of a MakaOperateView's current state into a new MakaViewModel or
 * MakaImageModel. Each method picks the fields needed for one kind of edit, such as text style,
 * button style, text content, page count or image choice.
 */
package com.garlanex.app.presenter.createproject;

import com.garlanex.app.model.createproject.MakaImageModel;
import com.garlanex.app.model.createproject.MakaViewModel;
import com.garlanex.app.view.createproject.makainterface.MakaOperateView;

public class PrsenterEditAndProject {
	/*
	 * 获取编辑文本model
	 * */
	public static MakaViewModel getStyleTextModle(MakaOperateView view){
		MakaViewModel model = new MakaViewModel();
		model.setGrivity(view.getViewGravity());
		model.setTextcolor(view.getTextColor());
		model.setOriginTextSize(view.getOriginalTextSize());
		// The cast truncates the size, so 14.7 becomes 14; the untruncated original size is stored
		// separately above.
		model.setTextSize((int)view.getTextSize());
		return model;
	}

	/**
	 * 获取按钮style edit modle
	 */
	public static MakaViewModel getButtonStyleTextModel(MakaOperateView view) {
		MakaViewModel model = new MakaViewModel();
		model.setBackgroundColor(view.getViewBackgroundColor());
		model.setBorderColor(view.getBorderColor());
		model.setType(view.getType());
		return model;
	}

	/**
	 * 获取编辑文本model
	 */
	public static MakaViewModel getEditTextModle(MakaOperateView view) {
		MakaViewModel model = new MakaViewModel();
		model.setText(view.getText());
		model.setUrl(view.getButtonUrl());
		model.setType(view.getType());
		model.setFormPushBackValus(view.getPushBackValues());
		return model;
	}

	/**
	 * @param size
	 * 页面个数
	 * 编辑全部页面model
	 */
	public static MakaViewModel getEditAllPageModle(int size) {
		// Only the page count is set; no view state is involved.
		MakaViewModel model = new MakaViewModel();
		model.setSize(size);
		return model;
	}

	/**
	 * 获取编辑选择图片model
	 */
	public static MakaImageModel getEditChooseImageModle(MakaOperateView view) {
		MakaImageModel model = new MakaImageModel();
		// For type 8 only the list of file names is filled, and the single file name is explicitly
		// cleared; every other type gets only the single name.
		if (view.getType() == 8) {
			model.setFileNames(view.getImageFileNames() );
			model.setFileName(null);
		} else {
			model.setFileName(view.getImageFileName());
		}
		return model;
	}
}
