/*
 * Lists photo albums, one row per PhotoBookItem, with a thumbnail, a title and a picture count.
 * Items are appended with addData, and each append triggers a refresh. getView uses the
 * view-holder pattern: it inflates a row and caches its child views in a tag, or reuses a recycled
 * row's holder. The thumbnail is loaded from local storage through the supplied ImageLoader.
 */
package com.garlanex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.system.ScreenUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PhotoBookListAdapter extends BaseAdapter {

    /**
     * Groups picture paths under one title and path, and counts them.
     */
    public static class PhotoBookItem {
        private List<String> mPictures = new ArrayList<String>();

        public String title;
        public String path;
        public String thumb;

        public void add(String img) {
            // The first picture added becomes the album thumbnail, and later additions leave it
            // unchanged.
            if (thumb == null) {
                thumb = img;
            }
            mPictures.add(img);
        }

        public int getCount() {
            return mPictures.size();
        }

        public List<String> getPictures() {
            return mPictures;
        }
    }

    private LayoutInflater mLayoutInflater;
    /**
     * The adapter owns this list; addData copies the incoming items into it rather than keeping
     * the caller's collection.
     */
    private List<PhotoBookItem> mList = new ArrayList<PhotoBookItem>();
    private ImageLoader mImageLoader;

    public PhotoBookListAdapter(Context context, ImageLoader imageLoader) {
        mLayoutInflater = LayoutInflater.from(context);
        mImageLoader = imageLoader;
    }

    public void addData(Collection<PhotoBookItem> items) {
        mList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PhotoBookItem getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return mList.size() > position && position >= 0 ? mList.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions passed in by the list are below getCount, so the item here is not null.
        PhotoBookItem item = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.view_photo_book_item,
                    null);
            holder = new ViewHolder();
            holder.mCountView = (TextView) convertView.findViewById(R.id.textCount);
            holder.mIconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.mTitleView = (TextView) convertView.findViewById(R.id.textTitle);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Clears the recycled row's old bitmap so that it does not show while the new thumbnail
        // loads.
        holder.mIconView.setImageBitmap(null);
        // Appending an empty string turns the count into text, so setText does not treat the int
        // as a string resource id.
        holder.mCountView.setText(item.getCount() + "");
        holder.mTitleView.setText(item.title);
        // The thumbnail is decoded at an 80dp square, matching the row icon.
        mImageLoader.loadLocalImage(item.thumb, ScreenUtil.dpToPx(80), ScreenUtil.dpToPx(80),
                holder.mIconView);

        return convertView;
    }

    class ViewHolder{
        public TextView mCountView, mTitleView;
        public ImageView mIconView;
    }

}
