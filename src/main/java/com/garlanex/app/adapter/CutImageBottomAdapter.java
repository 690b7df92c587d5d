/*
 * Shows the image-cutting screen's pictures as a grid of square thumbnails. Each cell gets a
 * select border when its model is selected and an edit marker when its model is in edit state.
 * Cell size is fixed in the constructor from the screen width. getView reads the flags from the
 * shared model list and lets the activity load each thumbnail. A click moves the selection: the
 * old item becomes edited and unselected, the new one selected and not edited, the activity is
 * told, and the grid redraws.
 */
package com.garlanex.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.CutImageModel;
import com.garlanex.app.ui.createproject.CutImageActivity;
import com.garlanex.app.util.system.ScreenUtil;

import java.util.List;

/**
 * description 图片裁剪的adapter
 */
public class CutImageBottomAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private static final String TAG = "CutImageBottomAdapter";

    private CutImageActivity mContext;
    /**
     * Starts at 0, so item 0 counts as selected until the first click; it must stay a valid index
     * into mModels, or the next click's get throws.
     */
    private int mCurrentPosition;
    private int mImageWidth;
    private ViewGroup.LayoutParams mParams;
    private List<CutImageModel> mModels;

    public CutImageBottomAdapter(CutImageActivity context, List<CutImageModel> models) {
        this.mContext = context;
        this.mModels = models;

        int padding = ScreenUtil.dpToPx(20.0F);
        int column = 4; // 每列数量

        // Four columns share the width left after 20dp of padding; for example a 1080 px screen
        // where 20dp is 60 px gives (1080 - 60) / 4 = 255 px per square cell.
        mImageWidth = (ScreenUtil.getWidthPixels() - padding) / column;
        mParams = new ViewGroup.LayoutParams(mImageWidth, mImageWidth);

    }

    @Override
    public int getCount() {
        return mModels != null ? mModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_cut_image_bottom, null);
            // 需要给view设置见跨度, 使选中状态的边界显示出来
            convertView.setLayoutParams(mParams);
            holder = new ViewHolder();
            holder.mImageView = (ImageView) convertView.findViewById(R.id.image);
            holder.mCutEdit = (ImageView) convertView.findViewById(R.id.state_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getCount reports 0 for a null list, so getView only runs with mModels set.
        if (mModels.get(position).ismSelectState()) {
            convertView.setBackgroundColor(Color.parseColor(MakaBaseAdapter.Colors[MakaBaseAdapter.mRandom.nextInt(16)]));
            convertView.setBackgroundResource(R.drawable.maka_select_border);

        } else {
            // Recycled cells may still carry a border from an earlier item, so an unselected item
            // clears it explicitly.
            convertView.setBackgroundColor(Color.parseColor("#00000000"));
        }
        if (mModels.get(position).ismEditState()) {
            holder.mCutEdit.setVisibility(View.VISIBLE);
        } else {
            holder.mCutEdit.setVisibility(View.GONE);
        }
        mContext.loadThumbImage(holder.mImageView, mModels.get(position).getmUrl(), mImageWidth);


        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicking the already selected cell does nothing.
        if (mCurrentPosition != position) {

            // The item being left is marked edited, so its edit marker shows after the redraw.
            mModels.get(mCurrentPosition).setmEditState(true);
            mModels.get(mCurrentPosition).setmSelectState(false);

            mCurrentPosition = position;

            mModels.get(position).setmSelectState(true);
            mModels.get(position).setmEditState(false);
            mContext.selectItem(position);
            // 缺点是没有动画
            notifyDataSetChanged();

        }
    }


    class ViewHolder {
        private ImageView mImageView;
        private ImageView mCutEdit;
    }
}
