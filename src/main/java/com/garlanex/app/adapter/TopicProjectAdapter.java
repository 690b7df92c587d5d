/*
 * Shows a topic's projects in a two-column list of fixed-size cells. Each cell shows a cover
 * image, an avatar, a title, an author name and a time, and is built in newView with a view holder
 * as its tag and filled in bindView. Images go through an ImageLoader that must be set with
 * setImageLoader before binding.
 */
package com.garlanex.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.homepage.ProjectModel;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.system.ScreenUtil;

/**
 *功能描述：专题下项目列表adapter
 */
public class TopicProjectAdapter extends MakaBaseAdapter<ProjectModel> implements AdapterView.OnItemClickListener{

    private ImageLoader mImageLoader;
    private AbsListView.LayoutParams mLayoutParams;
    /**
     * A second context field alongside the base class's mContext, holding the same context.
     */
    private Context mContext;

    public TopicProjectAdapter(Context mContext){
        super(mContext);
        this.mContext=mContext;
        // Two columns after 25dp, with height kept at a 350:732 ratio. For example, on a 1080 px
        // screen at 3 px per dp, the width is (1080 - 75) / 2 = 502 and the height is 502 × 732 /
        // 350 = 1049.
        int width=(ScreenUtil.getWidthPixels()-ScreenUtil.dpToPx(25))/2;
        int height=width*732/350;
        mLayoutParams=new AbsListView.LayoutParams(width,height);
    }
    /**
     * Has to be called before any row is bound, because bindView uses the loader without a check.
     */
    public void setImageLoader(ImageLoader imageloader){
        this.mImageLoader=imageloader;
    }
    @Override
    protected View newView(int position, ProjectModel data) {
        ViewHolder holder=new ViewHolder();
        View convertView= LayoutInflater.from(mContext).inflate(R.layout.item_topic_project_view,null);
        holder.mPic= (ImageView) convertView.findViewById(R.id.pic);
        holder.mAvatar= (ImageView) convertView.findViewById(R.id.avatar);
        holder.mName= (TextView) convertView.findViewById(R.id.name);
        holder.mUserName= (TextView) convertView.findViewById(R.id.username);
        holder.mTime= (TextView) convertView.findViewById(R.id.time);
        // Every cell shares the same fixed width and height.
        convertView.setLayoutParams(mLayoutParams);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    protected void bindView(View convertView, int position, ProjectModel data) {
        ViewHolder holder= (ViewHolder) convertView.getTag();
        holder.mTime.setText(data.getmTime());
        holder.mName.setText(data.getmTitle());
        holder.mUserName.setText(data.getmNickName());
        // A random palette color fills the cover area until the image loads.
        holder.mPic.setBackgroundColor(Color.parseColor(Colors[mRandom.nextInt(16)]));
        // The cover is requested through getTransImage at the cell's size, and only when its URL
        // is non-empty.
        if(data.getmFirstImageUrl()!=null&&!"".equals(data.getmFirstImageUrl())){
           mImageLoader.loadImage(OkHttpUtil.getTransImage(data.getmFirstImageUrl(),mLayoutParams.width,mLayoutParams.height),mLayoutParams.width,mLayoutParams.height,holder.mPic);
        }
        // The avatar is always requested, at 40dp square.
        mImageLoader.loadImage(data.getmAvatarUrl(),ScreenUtil.dpToPx(40),ScreenUtil.dpToPx(40),holder.mAvatar);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    class ViewHolder{
        private ImageView mPic;
        private ImageView mAvatar;
        private TextView mName;
        private TextView mUserName;
        private TextView mTime;
    }
}
