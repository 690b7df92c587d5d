/*
 * Fills a three-column picture grid whose cells are square and one third of the screen wide. Each
 * cell shows a placeholder color and an image loaded from a thumbnail, a local path or a remote
 * id, plus a state icon and progress bar driven by the model's state code. Named cells get
 * column-dependent padding and a label. addAll overrides the base rule so it can only clear the
 * load-more flag, based on multiples of 3.
 */
package com.garlanex.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.PictureModel;
import com.garlanex.app.ui.createproject.SelectPictureActivity;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.myproject.ImageViewNetwork;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.system.ScreenUtil;

import java.util.List;

public class PictureAdapter extends MakaBaseAdapter<PictureModel>{

    private ImageLoader mImageLoader;
    /**
     * The width left after 1dp, split three ways. For example, on a 1080 px screen at 3 px per dp,
     * (1080 - 3) / 3 = 359 px.
     */
    private int mItemWidth=(ScreenUtil.getWidthPixels()-ScreenUtil.dpToPx(1))/3;
    private FrameLayout.LayoutParams textLayoutParams;
    private AbsListView.LayoutParams layoutParams;
    private boolean mSingle;

    public PictureAdapter(Context mContext,ImageLoader mImageLoader) {
        super(mContext);
        this.mImageLoader=mImageLoader;
        // One square LayoutParams object is shared by every cell this adapter creates.
        layoutParams=new AbsListView.LayoutParams(mItemWidth,mItemWidth);
    }
    /**
     * In single mode bindView hides the selection state icon.
     */
    public void setSingle(boolean single){
        this.mSingle=single;
    }
    @Override
    protected void bindView(View convertView, int position,PictureModel data) {
        ViewHolder mHolder= (ViewHolder) convertView.getTag();
        if(data.getmName()!=null){
            mHolder.mName.setVisibility(View.VISIBLE);
            mHolder.mName.setText(data.getmName());
            // Column is position % 3. Positions 0, 1 and 2 form the first row and get 8dp top
            // padding, while later rows get 3dp. The left column gets 9dp left padding and the
            // right column gets 9dp right padding, so the grid edges get wider gutters.
            if(position%3==0){
                if(position==0){
                    convertView.setPadding(ScreenUtil.dpToPx(9), ScreenUtil.dpToPx(8), ScreenUtil.dpToPx(3), ScreenUtil.dpToPx(3));
                }else{
                    convertView.setPadding(ScreenUtil.dpToPx(9), ScreenUtil.dpToPx(3), ScreenUtil.dpToPx(3), ScreenUtil.dpToPx(3));
                }
            }else if(position%3==1){
                if(position==1){
                    convertView.setPadding(ScreenUtil.dpToPx(3), ScreenUtil.dpToPx(8), ScreenUtil.dpToPx(3), ScreenUtil.dpToPx(3));
                }else{
                    convertView.setPadding(ScreenUtil.dpToPx(3), ScreenUtil.dpToPx(3), ScreenUtil.dpToPx(3), ScreenUtil.dpToPx(3));
                }
            }else if(position%3==2){
                if(position==2){
                    convertView.setPadding(ScreenUtil.dpToPx(3), ScreenUtil.dpToPx(8), ScreenUtil.dpToPx(9), ScreenUtil.dpToPx(3));
                }else{
                    convertView.setPadding(ScreenUtil.dpToPx(3), ScreenUtil.dpToPx(3), ScreenUtil.dpToPx(9), ScreenUtil.dpToPx(3));
                }
            }
            // Only position 0 keeps its label's compound drawables; all others have them cleared.
            if(position!=0){
                mHolder.mName.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }
        }else{
            // Cells without a name fill the whole cell and hide the label.
            convertView.setPadding(0, 0, 0, 0);
            mHolder.mName.setVisibility(View.GONE);
        }
        // A random palette color shows behind the image until it loads.
        mHolder.mImage.setBackgroundColor(Color.parseColor(Colors[mRandom.nextInt(16)]));
        mHolder.mImage.setImageBitmap(null);
        // A thumbnail URL, when present, is loaded first, and the branch below then issues a
        // second load into the same view.
        if(data.getmThumbNail()!=null&&!"".equals(data.getmThumbNail())){
            mImageLoader.loadImage(data.getmThumbNail(), mItemWidth, mItemWidth, mHolder.mImage);
        }
        if(data.getmThumb()!=null&&data.getmThumb().length()>0&&mHolder.mImage!=null){
            // Remote thumbs get size parameters for the cell width added by addParamAliPicture,
            // and local paths are decoded from disk.
            if(StringUtil.isURL(data.getmThumb())) {
                mImageLoader.loadImage(OkHttpUtil.addParamAliPicture(data.getmThumb(), mItemWidth, mItemWidth), mItemWidth, mItemWidth, mHolder.mImage);
            }else {
                mImageLoader.loadLocalImage(data.getmThumb(), mItemWidth, mItemWidth, mHolder.mImage);
            }
        }else{
            // With no thumb, the id is used: as a URL directly if it is one, otherwise appended to
            // the image host prefix.
            if(StringUtil.isURL(data.getmId())) {
                mImageLoader.loadImage(OkHttpUtil.addParamAliPicture(data.getmId(),mItemWidth,mItemWidth), mItemWidth, mItemWidth, mHolder.mImage);
            }else {
                mImageLoader.loadImage(OkHttpUtil.addParamAliPicture("http://img1.picstore.example/"+data.getmId(),mItemWidth,mItemWidth), mItemWidth, mItemWidth, mHolder.mImage);
            }
        }
        // State 0 shows unchecked with no progress, 1 checked with progress, 4 the error icon, and
        // 2 checked with no progress. Any other value leaves both views as the recycled cell had
        // them.
        if(data.getState()==0){
            mHolder.mProgressBar.setVisibility(View.GONE);
            mHolder.mStateImage.setImageResource(R.mipmap.maka_unchecked);
        }else if(data.getState()==1){
            mHolder.mProgressBar.setVisibility(View.VISIBLE);
            mHolder.mStateImage.setImageResource(R.mipmap.maka_checked);
        }else if(data.getState()==4){
            mHolder.mProgressBar.setVisibility(View.GONE);
            mHolder.mStateImage.setImageResource(R.mipmap.maka_error);
        }else if(data.getState()==2){
            mHolder.mStateImage.setImageResource(R.mipmap.maka_checked);
            mHolder.mProgressBar.setVisibility(View.GONE);
        }
        if(mSingle){
            mHolder.mStateImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected View newView(int position, PictureModel data) {
        // Without a loader from the constructor, one is taken from the context, which then must be
        // a SelectPictureActivity.
        if(mImageLoader==null) {
            mImageLoader = ((SelectPictureActivity) mContext).getmImageLoader();
        }
        View convertView= View.inflate(mContext, R.layout.item_picture, null);
        ViewHolder mHolder=new ViewHolder();
        mHolder.mImage= (ImageViewNetwork) convertView.findViewById(R.id.image);
        mHolder.mName= (TextView) convertView.findViewById(R.id.name);
        mHolder.mProgressBar= (ProgressBar) convertView.findViewById(R.id.progressBar);
        mHolder.mStateImage= (ImageView) convertView.findViewById(R.id.imageState);
        // Built once and shared by every cell. The bottom margin is 0.382 of the cell width minus
        // 16dp. For example, 359 × 0.382 = 137.1, minus 48 px gives 89 after truncation.
        if(textLayoutParams==null) {
            textLayoutParams = (FrameLayout.LayoutParams) mHolder.mName.getLayoutParams();
            int bottomMargin=(int) (mItemWidth * 0.382f - ScreenUtil.dpToPx(16));
            textLayoutParams.bottomMargin=bottomMargin;
        }
        mHolder.mName.setLayoutParams(textLayoutParams);
        convertView.setLayoutParams(layoutParams);
        convertView.setTag(mHolder);
        return convertView;
    }

    /**
     * Unlike the base addAll, this never enables loading more; enableLoadMore has to turn the flag
     * on.
     */
    @Override
    public void addAll(List<PictureModel> data) {
        // A batch that is empty or not a multiple of 3 stops further loading. For example, 30
        // items keep the flag and 31 clear it.
        if(data.size()%3!=0||data.size()==0) {
            mCanLoadMore = false;
        }
        if(mList==null){
            mList=data;
        }else {
            mList.addAll(data);
        }
        this.notifyDataSetChanged();
    }
    /**
     * Cached child views, attached as the cell's tag in newView and read back in bindView.
     */
    class ViewHolder{
        private ImageViewNetwork mImage;
        private TextView mName;
        private ProgressBar mProgressBar;
        private ImageView mStateImage;
    }

}
