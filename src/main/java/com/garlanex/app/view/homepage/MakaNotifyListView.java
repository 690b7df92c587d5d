package com.garlanex.app.view.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garlanex.app.R;
import com.garlanex.app.model.homepage.NotifyModel;
import com.garlanex.app.util.system.ScreenUtil;
import com.umeng.socialize.utils.Log;

/**
 * 描述：公告动态
 */
public class MakaNotifyListView extends com.garlanex.app.util.view.MakaListView<String> {

	private static final String TAG = "MakaNotifyListView";
	/**
	 * Shared parser instance used for every row.
	 */
	private static final Gson GSON = new Gson();

	public MakaNotifyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View createView(int position, String model) {

		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.item_notify_list, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil
				.getWidthPixels(), ViewGroup.LayoutParams.WRAP_CONTENT));
		return view;
	}

	@Override
	public void setViewData(View view, int postion, String model) {
		Log.i(TAG, "----item data=" + model);
		// Each row's string is a JSON NotifyModel; the parsed type must be non-null for the check
		// below.
		NotifyModel data = GSON.fromJson(model, NotifyModel.class);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView content = (TextView) view.findViewById(R.id.content);
		TextView toDetail = (TextView) view.findViewById(R.id.to_detail);

		title.setText(data.getmTitle());
		content.setText(data.getmDescription());
		// Type "-1" marks a notice without details: the row is not clickable and its detail link
		// is hidden. A reused row of another type shows its link again (rows are not clickable
		// views, so the list's item click reaches them).
		if (data.getmType().equals("-1")) {
			view.setClickable(false);
			toDetail.setVisibility(View.GONE);
		} else {
			toDetail.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public int getItemCount() {
		// Reports zero items regardless of the data held.
		return 0;
	}

}
