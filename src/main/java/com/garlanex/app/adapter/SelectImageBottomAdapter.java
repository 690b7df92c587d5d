/*
 * Shows the chosen pictures in a strip of small square cells, each with a delete button. Delete
 * clicks go to the owning SelectPictureActivity, which reads the item position from the button's
 * tag. Images are fetched by appending each model's id to the image host with size parameters,
 * through an ImageLoader supplied separately by the setter.
 */
package com.garlanex.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.PictureModel;
import com.garlanex.app.ui.createproject.SelectPictureActivity;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.system.ScreenUtil;

import java.util.List;

public class SelectImageBottomAdapter extends BaseAdapter {

    private static final String TAG="SelectImageBottomAdapter";
    /**
     * Must be set with setmImageLoader before the first getView, which uses it without a check.
     */
    private ImageLoader mImageLoader;
    private SelectPictureActivity mContext;
    private List<PictureModel> mModels;
    private int mImageWidth;
    /**
     * Same width as a cell in the three-column picture grid, so the requested image size matches
     * that grid's thumbnails.
     */
    private int mThumbWidth=(ScreenUtil.getWidthPixels()-ScreenUtil.dpToPx(1))/3;
    private ViewGroup.LayoutParams mParams;

    public SelectImageBottomAdapter(SelectPictureActivity mContext,List<PictureModel> list){
        this.mContext=mContext;
        mModels=list;
        // A quarter of the screen width after 20dp. For example, with a 1080 px screen at 3 px per
        // dp, (1080 - 60) / 4 = 255 px.
        mImageWidth=(ScreenUtil.getWidthPixels()-ScreenUtil.dpToPx(20))/4;
        mParams=new ViewGroup.LayoutParams(mImageWidth,mImageWidth);
    }

    public ImageLoader getmImageLoader() {
        return mImageLoader;
    }

    public void setmImageLoader(ImageLoader mImageLoader) {
        this.mImageLoader = mImageLoader;
    }

    @Override
    public int getCount() {
        return mModels!=null?mModels.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if(convertView==null){
            convertView=mContext.getLayoutInflater().inflate(R.layout.item_select_picture_bottom,null);
            viewHolder=new ViewHolder();
            viewHolder.mImageView= (ImageView) convertView.findViewById(R.id.image);
            viewHolder.mDelete= (ImageView) convertView.findViewById(R.id.delete);
            // The activity is the click listener for every delete button.
            viewHolder.mDelete.setOnClickListener(mContext);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // The server image is requested at the grid thumb width and decoded at twice this cell's
        // width.
        mImageLoader.loadImage(OkHttpUtil.addParamAliPicture("http://img1.picstore.example/"+mModels.get(position).getmId(),mThumbWidth,mThumbWidth),mImageWidth*2,mImageWidth*2,viewHolder.mImageView);
        // Set on every bind because recycled rows move between positions, so the click handler
        // always reads the current index.
        viewHolder.mDelete.setTag(position);
        return convertView;
    }

    class ViewHolder{
        private ImageView mImageView;
        private ImageView mDelete;
    }
}
