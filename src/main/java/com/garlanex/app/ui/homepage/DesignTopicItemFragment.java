/*
 * Builds one page of the topic pager: a "1-based index" label and the model's first image, loaded
 * at the same page size the activity computes, over a random background colour. The model, index
 * and ImageLoader must be set through the setters before onCreateView first builds the view. The
 * built view is cached and reused on later calls.
 */
package com.garlanex.app.ui.homepage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.adapter.MakaBaseAdapter;
import com.garlanex.app.model.homepage.DesignTopicModel;
import com.garlanex.app.util.activity.BaseFragment;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.system.ScreenUtil;
import com.garlanex.app.util.system.SystemUtil;

public class DesignTopicItemFragment extends BaseFragment implements View.OnClickListener {

    public void setmImageLoader(ImageLoader mImageLoader) {
        this.mImageLoader = mImageLoader;
    }

    public void setmDesignTopicModel(DesignTopicModel mDesignTopicModel,int index) {
        this.mDesignTopicModel = mDesignTopicModel;
        this.mIndex = index;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same formula the activity uses to size its pager, so the requested image
        // matches the page exactly.
        mItemHeight = ScreenUtil.getHeightPixels() - ScreenUtil.getStateBarHeight(getResources()) - ScreenUtil.dpToPx(212);
        mItemWidth = (int) (640 * mItemHeight / 1008f);
    }

    public static DesignTopicItemFragment newInstance() {
        DesignTopicItemFragment pageFragment = new DesignTopicItemFragment();
        return pageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = View.inflate(getActivity(), R.layout.item_design_topic_view, null);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        SystemUtil.startLayerTypeHardWare(mView);
        return mView;
    }

    private void initView() {
        mImageView = (ImageView) mView.findViewById(R.id.image);
        TextView size = (TextView) mView.findViewById(R.id.page_size);

        // The index is zero-based, so index 0 is shown as "1".
        size.setText(mIndex + 1 + "");

        // Models that are null, or whose first image is null or empty, get no image load; the page
        // then shows only its background colour. When an image is present, mImageLoader must
        // already have been set.
        if (mDesignTopicModel != null && mDesignTopicModel.getmFirstImage() != null && !"".equals(mDesignTopicModel.getmFirstImage())) {
            // The request URL is built from the image value and the page size in pixels.
            String url = OkHttpUtil.getTransImage(mDesignTopicModel.getmFirstImage(), mItemWidth, mItemHeight);
            mImageLoader.loadImage(url, mItemWidth, mItemHeight, mImageView);
        }
        // The random index lies between 0 and 15 and picks an entry of MakaBaseAdapter.Colors;
        // that colour shows until the image covers it.
        mImageView.setBackgroundColor(Color.parseColor(MakaBaseAdapter.Colors[MakaBaseAdapter.mRandom.nextInt(16)]));
        mImageView.setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }

    private View mView;
    private ImageView mImageView;
    private int mItemHeight, mItemWidth;
    private DesignTopicModel mDesignTopicModel;
    private ImageLoader mImageLoader;
    private int mIndex;

}
