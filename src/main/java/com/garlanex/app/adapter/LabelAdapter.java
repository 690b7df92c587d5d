/*
 * Shows labels as fixed-size text cells and highlights any label whose id matches the selected id
 * or whose name matches the selected name. A click only forwards the label to the SelectLabel
 * listener. The highlight changes when the caller passes a new id to setSelectLabel, which also
 * redraws.
 */
package com.garlanex.app.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.homepage.LabelModel;
import com.garlanex.app.util.system.ScreenUtil;
import com.umeng.socialize.utils.Log;

import java.util.List;

/**
 * 标签选择适配器
 */
public class LabelAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = "LabelAdapter";
    private Activity mContext;
    private String mSelectLabelId;
    private List<LabelModel> mLabels;
    private AbsListView.LayoutParams itemLayoutParams;
    private FrameLayout.LayoutParams textLayoutParam;
    private SelectLabel mSelectLabelListener;
    private String mSelectName;

    public SelectLabel getmSelectLabelListener() {
        return mSelectLabelListener;
    }

    public void setmSelectLabelListener(SelectLabel mSelectLabelListener) {
        this.mSelectLabelListener = mSelectLabelListener;
    }


    public LabelAdapter(Activity context, String selectLabelId, List<LabelModel> labels) {
        mContext = context;
        mSelectLabelId = selectLabelId;
        mLabels = labels;
        // Four cells share the width after 60dp of margins; for example a 1080 px screen where
        // 60dp is 180 px gives (1080 - 180) / 4 = 225 px, each 30dp tall.
        int itemW = (ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(60)) / 4;
        itemLayoutParams = new AbsListView.LayoutParams(itemW, ScreenUtil.dpToPx(30));
        textLayoutParam = new FrameLayout.LayoutParams(itemW, ScreenUtil.dpToPx(30));
        textLayoutParam.gravity = Gravity.CENTER;
    }

    @Override
    public int getCount() {
        return mLabels != null ? mLabels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so no highlight
        // carries over from a recycled cell.
        convertView = View.inflate(mContext, R.layout.item_industry_view, null);
        convertView.setLayoutParams(itemLayoutParams);
        TextView textView = (TextView) convertView.findViewById(R.id.label);
        textView.setText(mLabels.get(position).getmName());
        textView.setLayoutParams(textLayoutParam);
        textView.setOnClickListener(this);
        // onClick reads the position back from this tag.
        textView.setTag(position);
        // Each label's id must be non-null, since equals is called on it; while mSelectName is
        // null, only the id can match.
        if (mLabels.get(position).getmId().equals(mSelectLabelId)||mLabels.get(position).getmName().equals(mSelectName)) {
            textView.setTextColor(mContext.getResources().getColor(R.color.maka_color_green));
            textView.setBackgroundResource(R.drawable.maka_rect_frame_green);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are dropped.
        int position = (Integer) v.getTag();
        if (mSelectLabelListener != null) {
            Log.i("LabelAdapter", "-selcct Id->" + mLabels.get(position).getmId());
            Log.i("LabelAdapter", "-selcct Name->" + mLabels.get(position).getmName());
            mSelectLabelListener.selectLabel(mLabels.get(position));
        }
    }

    public String getSelectLabel() {
        return mSelectLabelId;
    }

    public void setSelectLabel(String labelId) {
        this.mSelectLabelId = labelId;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the name takes effect at the next notifyDataSetChanged, such as from
     * setSelectLabel.
     */
    public void setmSelectName(String mSelectName) {
        this.mSelectName = mSelectName;
    }

    public interface SelectLabel {
        void selectLabel(LabelModel labelModel);
    }

}
