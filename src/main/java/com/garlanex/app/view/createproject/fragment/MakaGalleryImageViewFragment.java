/*
 * Fragment that hosts one gallery image view, builds it on the first onCreateView from values
 * given through its setters, and returns the same view on later calls. The setters for the gallery
 * view, the sizes, the item data and the listener must be called before that first onCreateView,
 * because their values are copied into the child only when it is created. The image accessors
 * delegate to the child, so onCreateView must have run first. Once the activity is created, the
 * child is asked to load its newest image.
 */
package com.garlanex.app.view.createproject.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanex.app.model.createproject.BaseItemDataModel;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.util.activity.BaseFragment;
import com.garlanex.app.view.createproject.makainterface.OnSelectClickLister;
import com.garlanex.app.view.createproject.makaview.MakaGalleryImageChildView;
import com.garlanex.app.view.createproject.makaview.MakaGalleryImageView;

import java.util.List;

public class MakaGalleryImageViewFragment extends BaseFragment {
    private OnSelectClickLister mOnSelectClickLister = null;
    private MakaGalleryImageChildView mMakaGalleryImageView = null;
    private List<BaseItemDataModel> models = null;
    private MakaGalleryImageView mGalleryImageView;
    private String[] mWh = null;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the child already exists here.
        mMakaGalleryImageView.setNewImage();
    }

    public void setmGalleryImageView(MakaGalleryImageView view) {
        this.mGalleryImageView = view;
    }

    public void setData(List<BaseItemDataModel> models){
        this.models = models;
    }

    public void setOnselectClickLister(OnSelectClickLister onSelectClickLister){
        this.mOnSelectClickLister = onSelectClickLister;
    }

    public void setWH(String[] mWh) {
        this.mWh = mWh;
    }

    public void setFileImage(ToCutModel fileImage) {
        this.mMakaGalleryImageView.setImage(fileImage);
    }

    public void setAllImageNow() {
        this.mMakaGalleryImageView.setNewImage();
    }

    public ToCutModel getFileImage() {
        return this.mMakaGalleryImageView.getImage();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(mMakaGalleryImageView==null){
            mMakaGalleryImageView = new MakaGalleryImageChildView(getActivity());
            mMakaGalleryImageView.setmGalleryImageView(mGalleryImageView);
            mMakaGalleryImageView.setWH(mWh);
            mMakaGalleryImageView.setData(models,mOnSelectClickLister);
        }else {
            // A view can have only one parent, so the cached child is detached from its old
            // container before it is returned again; otherwise adding it to the new container
            // throws IllegalStateException.
            ViewGroup parent = (ViewGroup) mMakaGalleryImageView.getParent();
            if(parent!=null){
                parent.removeView(mMakaGalleryImageView);
            }
        }
        return mMakaGalleryImageView;
    }
}
