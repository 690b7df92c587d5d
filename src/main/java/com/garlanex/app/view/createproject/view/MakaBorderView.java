/*
 * Draws from an ImageCanvasParams object: setting params stores them and requests a redraw, and
 * each onDraw points the params at this view and passes them with the canvas to ImageUtil.canvas.
 */
package com.garlanex.app.view.createproject.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.garlanex.app.util.file.ImageCanvasParams;
import com.garlanex.app.util.file.ImageUtil;

/**
 * custom view
 * 用于显示边框
 */
public class MakaBorderView extends View {

	private ImageCanvasParams mParams;

	public MakaBorderView(Context context) {
		super(context);
	}

	public MakaBorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageCanvasParams(ImageCanvasParams params) {
		mParams = params;
		invalidate();
	}

	public ImageCanvasParams getImageCanvasParams() {
		if (mParams != null) {
			return mParams;
		}
		// With no params set, a fresh default object is returned and not stored, so edits to it
		// never reach onDraw.
		return new ImageCanvasParams();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mParams != null) {
			mParams.view = this;
			ImageUtil.canvas(canvas, mParams);
		}
	}
}
