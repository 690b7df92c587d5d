/*
 * Shows recommended subject items on the home page through the newView/bindView hooks of
 * BucketListAdapter. newView builds a padded SubjectItemView, and bindView casts the recycled view
 * back to that type to set its SubjectModel.
 */
package com.garlanex.app.adapter;

import android.content.Context;
import android.view.View;

import com.garlanex.app.model.homepage.store.SubjectModel;
import com.garlanex.app.util.system.ScreenUtil;
import com.garlanex.app.view.homepage.SubjectItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 : 首页推荐专题适配器
 */
public class SubjectAdapter extends BucketListAdapter<SubjectModel> {
    private Context mContext;

    /**
     * Starts with an empty list, which can be filled later through the parent class.
     */
    public SubjectAdapter(Context context) {
        super(context, new ArrayList<SubjectModel>());
        mContext = context;
    }

    public SubjectAdapter(Context context, List<SubjectModel> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    protected View newView(int position, SubjectModel data) {
        SubjectItemView view = new SubjectItemView(mContext);
        // 10dp on the left, top and right, and none at the bottom.
        view.setPadding(ScreenUtil.dpToPx(10), ScreenUtil.dpToPx(10), ScreenUtil.dpToPx(10), 0);
        return view;
    }

    @Override
    protected void bindView(View convertView, int position, SubjectModel data) {
        // The cast holds because newView always returns a SubjectItemView.
        SubjectItemView view = (SubjectItemView) convertView;
        view.setData(data);
    }
}
