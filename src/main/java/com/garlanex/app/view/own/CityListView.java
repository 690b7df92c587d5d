/*
 * City list with a header of hot-city buttons above the rows. The hosting context must implement
 * OnClickHotListener. A hot-city click passes the clicked view's text to it. Each row shows its
 * string up to the first underscore.
 */
package com.garlanex.app.view.own;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.util.view.MakaListView;

/**
 * 城市控件
 */
public class CityListView extends MakaListView<String> implements View.OnClickListener {

    private OnClickHotListener mOnClickHotListener;

    public CityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = getInflaterView(R.layout.view_city_choose_head);
        // The header is inflated and added before any rows, and its hot-city children are wired in
        // the loop below.
        addHeaderView(view);

        LinearLayout hotCity = (LinearLayout) view.findViewById(R.id.hotCity);
        // Each header row must be a LinearLayout with at least three children. The tags number the
        // buttons across rows, so row 1, child 2 gets 1*3+2 = 5.
        for (int i = 0; i < hotCity.getChildCount(); i++) {
            LinearLayout childAt = (LinearLayout) hotCity.getChildAt(i);
            childAt.getChildAt(0).setOnClickListener(this);
            childAt.getChildAt(0).setTag(i * 3);
            childAt.getChildAt(1).setOnClickListener(this);
            childAt.getChildAt(1).setTag(i * 3 + 1);
            childAt.getChildAt(2).setOnClickListener(this);
            childAt.getChildAt(2).setTag(i * 3 + 2);
        }

        // The cast throws ClassCastException if the context does not implement OnClickHotListener,
        // so the view can only sit in such a host.
        mOnClickHotListener = (OnClickHotListener) getContext();

    }

    public interface OnClickHotListener {
        void onHotClick(String hotCity);
    }

    @Override
    protected boolean isLoadMore() {
        return false;
    }

    @Override
    public View createView(int i, String s) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_city, null);
        return view;
    }

    @Override
    public void setViewData(View view, int i, String s) {
        TextView textView = (TextView) view.findViewById(R.id.textView);
        // Only the part before the first underscore is shown. For example, "Paris_p" shows
        // "Paris", and a string without "_" is shown whole.
        int indexOf = s.indexOf("_");
        String substring;
        if (indexOf < 0) {
            substring = s;
        } else {
            substring = s.substring(0, indexOf);
        }
        textView.setText(substring);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (mOnClickHotListener != null) {
            // The listener gets the button's text, not the numeric tag set in initView, so every
            // hot-city child must be a TextView.
            mOnClickHotListener.onHotClick(((TextView) v).getText().toString());
        }
    }
}
