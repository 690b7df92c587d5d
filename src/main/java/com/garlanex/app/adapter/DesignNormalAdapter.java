/*
 * Shows template thumbnails in a two-column list, building cells in newView and filling them in
 * bindView. A click opens the editor. If mId is set, it opens at once with that id. Otherwise it
 * opens with the item's stored page data. Failing that, it first fetches the data from the item's
 * JSON URL through AGetProjectPdata. The fetch reports back to this adapter's callbacks, which
 * close the progress dialog and open the editor or show an error. When isAdd is set and an editor
 * is already running, the click only reopens it.
 */
package com.garlanex.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlanex.app.R;
import com.garlanex.app.mission.createProject.AGetProjectPdata;
import com.garlanex.app.model.homepage.DesignNormalModel;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.ui.homepage.DesignNormalActivity;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.system.ScreenUtil;

public class DesignNormalAdapter extends MakaBaseAdapter<DesignNormalModel> implements
        AdapterView.OnItemClickListener, AGetProjectPdata.GetDataCallback {

    private ImageLoader mImageLoader;
    private final int mImageWidth; // 图片显示宽度
    private final int mImageHeight; // 图片显示高度
    private boolean isAdd; // 用于标记是否添加首页
    private String mId; // 从首页添加调用时用
    private MakaCommonActivity mActivity;
    private AbsListView.LayoutParams mItemLayoutParams; // listView条目的参数，用于确认条目的宽高
    private LinearLayout.LayoutParams mImageLayoutParams; // 图片的宽高参数
    private LinearLayout.LayoutParams mImageParentParams; // 图片父布局的宽高参数
    private LinearLayout.LayoutParams mImageParentParamsTitle; // 处于title下面的模板图片父布局参数
    private AGetProjectPdata mGetProjectData;
    /**
     * -1 means no pending item for toCurrentItem.
     */
    private int mCurrentPosition = -1;

    public DesignNormalAdapter(Context context, ImageLoader imageLoader) {
        super(context);
        mActivity = (MakaCommonActivity) context;
        mImageLoader = imageLoader;
        mGetProjectData = new AGetProjectPdata(this);
        // 计算图片显示高度宽度
        mImageWidth = (ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(18)) / 2;
        // Thumbnails keep a 350:552 aspect ratio with integer division; for example a 1080 px
        // screen where 18dp is 54 px gives width (1080 - 54) / 2 = 513 and height 513 * 552 / 350
        // = 809.
        mImageHeight = mImageWidth * 552 / 350;
        mImageLayoutParams = new LinearLayout.LayoutParams(mImageWidth, mImageHeight);
        // listView条目宽高参数
        final int itemWidth = (ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(18)) / 2;
        final int itemHeight = itemWidth * 552 / 350;
        mItemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemHeight);
        // 图片父布局参数
        mImageParentParamsTitle = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        mImageParentParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        // 处于标题下方的图片需要与标题有6dp的间隔
        mImageParentParamsTitle.topMargin = ScreenUtil.dpToPx(6);
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String studioId) {
        this.mId = studioId;
    }


    @Override
    protected void bindView(View view, int position, DesignNormalModel item) {
        Log.i("DesignNormalAdapter", "bind view pisiton" + position);
        ViewHolder holder = (ViewHolder) view.getTag();
        View parentView = (View) holder.mImageView.getParent();
        // 修改listView条目大小
        if (position == 0 || position == 1) {
            parentView.setLayoutParams(mImageParentParamsTitle);
        } else {
            parentView.setLayoutParams(mImageParentParams);
        }
        // 图片随机颜色背景
        holder.mImageView.setBackgroundColor(Color.parseColor(Colors[mRandom.nextInt(16)]));
        // 加载图片
        if (item.getmFirstImage() != null && !"".equals(item.getmFirstImage())) {
            // Builds the image URL from the display size, while the loader is given twice that
            // size as its decode bounds.
            mImageLoader.loadImage(OkHttpUtil.getTransImage(item.getmFirstImage(), mImageWidth,
                    mImageHeight), mImageWidth * 2, mImageHeight * 2, holder.mImageView);
        }
    }

    @Override
    protected View newView(int position, DesignNormalModel item) {
        Log.i("DesignNormalAdapter", "new view pisiton" + position);
        // The loader can be null if none was passed in; the fallback casts mContext to
        // DesignNormalActivity, so it only works inside that activity.
        if (mImageLoader == null) {
            mImageLoader = ((DesignNormalActivity) mContext).getImageLoader();
        }
        ViewHolder holder = new ViewHolder();
        View view = View.inflate(mContext, R.layout.item_design_normal_view, null);
        holder.mImageView = (ImageView) view.findViewById(R.id.image);
        holder.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.mImageView.setLayoutParams(mImageLayoutParams);
        view.setLayoutParams(mItemLayoutParams);

        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores clicks at positions the list no longer holds.
        if (mList == null || mList.size() <= position) {
            return;
        }
        toEdit(position);
    }

    private void toEdit(int position) {
        // With an editor already running in add mode, the user is told and sent back to it without
        // new data.
        if (isAdd && EditProjectActivity.isEditorRun) {
            ToastUtil.showNormalMessage(R.string.maka_editor_run);
            EditProjectActivity.open((Activity) mContext);
            return;
        }
        // A set mId takes precedence over the item's own id.
        if (mId != null) {
            EditProjectActivity.open((Activity) mContext, mId, mList.get(position).getmPData(),
                    getmList().get(position).getmFirstImage());
        } else {
            if (!StringUtil.isEmpty(getmList().get(position).getmPData())) {
                // The editor id is "@" plus the item id, for example item id "12" gives "@12".
                EditProjectActivity.open((Activity) mContext, "@" + mList.get(position).getmId(),
                        mList.get(position).getmPData(), getmList().get(position).getmFirstImage());

            } else {
                if (!StringUtil.isEmpty(getmList().get(position).getmJsonUrl())) {
                    // The dialog is shown before the asynchronous fetch; both callbacks close it.
                    mActivity.showProgressDialog();
                    mGetProjectData.getNormalTemplateData(mList.get(position).getmJsonUrl(), "@" + mList
                            .get(position).getmId(), getmList().get(position).getmFirstImage());
                } else {
                    showDataError();
                }

            }
        }
    }


    /**
     * 跳转到需要详情点击的item
     */
    public void toCurrentItem() {
        // Runs the pending item at most once, then clears it back to -1.
        if (mCurrentPosition != -1) {
            toEdit(mCurrentPosition);
            mCurrentPosition = -1;
        }
    }

    @Override
    public void onGetProjectDataSuccess(String data, String studioId, String firstImage) {
        mActivity.closeProgressDialog();
        EditProjectActivity.open((Activity) mContext, studioId, data, firstImage);
    }

    @Override
    public void onGetProjectError() {
        mActivity.closeProgressDialog();
        showDataError();
    }

    private void showDataError() {
        mActivity.closeProgressDialog();
        ToastUtil.showNormalMessage(R.string.maka_data_error);

    }


    class ViewHolder {
        private ImageView mImageView;
    }


}
