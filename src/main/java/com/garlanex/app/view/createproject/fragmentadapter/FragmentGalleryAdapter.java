/*
 * Feeds a pager with one MakaGalleryImageViewFragment per group of item models, where the first
 * item of each group is treated as the image model. It keeps that model list in step with a list
 * of cut images. setImage pushes ToCutModel entries into the fragments already created and writes
 * crop offsets, size and picture id into the image models. It adds groups cloned from the first
 * when there are more images than groups, and trims groups when there are fewer. getImage reads
 * the list back, using the fragments' own images first and rebuilding the rest from the stored
 * models, while getItem creates fragments lazily and caches them in mMakaFragments.
 */
package com.garlanex.app.view.createproject.fragmentadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garlanex.app.model.createproject.BaseItemDataModel;
import com.garlanex.app.model.createproject.ImageViewDataModel;
import com.garlanex.app.model.createproject.TextViewDataModel;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.view.createproject.fragment.MakaGalleryImageViewFragment;
import com.garlanex.app.view.createproject.makainterface.OnSelectClickLister;
import com.garlanex.app.view.createproject.makaview.MakaGalleryImageView;
import com.garlanex.app.view.createproject.util.MakaUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentGalleryAdapter extends FragmentStatePagerAdapter {

    private List<List<BaseItemDataModel>> mBaseItemModels = null;
    /**
     * Fragments created so far, in creation order; setImage and getImage treat index i as the
     * fragment for group i.
     */
    private List<MakaGalleryImageViewFragment> mMakaFragments = new ArrayList<MakaGalleryImageViewFragment>();
    private OnSelectClickLister mOnSelectClickLister = null;
    private MakaGalleryImageView mMakaGalleryImageView;
    /**
     * Parent width and height handed to each new fragment; only fragments created after
     * setParentWH receive it.
     */
    private String[] mWH = null;

    public MakaGalleryImageView getmMakaGalleryImageView() {
        return mMakaGalleryImageView;
    }

    public void setmMakaGalleryImageView(MakaGalleryImageView mMakaGalleryImageView) {
        this.mMakaGalleryImageView = mMakaGalleryImageView;
    }

    public FragmentGalleryAdapter(FragmentManager fm, List<List<BaseItemDataModel>> beans) {
        super(fm);
        this.mBaseItemModels = beans;
    }


    public void setImage(List<ToCutModel> urls) {

        // Only fragments already created get the new image directly; e.g. with 5 urls and 3
        // fragments, fragments 0-2 are updated and groups 3-4 change only through their models
        // below.
        int size = urls.size() < mMakaFragments.size() ? urls.size() : mMakaFragments.size();
        for (int i = 0; i < size; i++) {
            mMakaFragments.get(i).setFileImage(urls.get(i));
        }

        for (int i = 0; i < urls.size(); i++) {
            // Past the end of mBaseItemModels this appends a new group; since i rises by one each
            // pass, the appended group lands exactly at index i.
            ImageViewDataModel imageViewDataModel = getBaseItemDataModel(i);
            ToCutModel model = urls.get(i);
            float[] loc = model.getmLocation();
            // Offsets are stored negated, e.g. a location of 12.5 becomes "-12.5"; getToCutModel
            // reads them back through getSize, which drops the sign with Math.abs.
            imageViewDataModel.setInleft("" + -loc[0]);
            imageViewDataModel.setIntop("" + -loc[1]);
            imageViewDataModel.setPicid(MakaUtil.getPicId(model.getmUrl()));
            imageViewDataModel.setInh(model.getmHeight());
            imageViewDataModel.setInw(model.getmWidth());
        }

        // Drops surplus groups: removing at index i shifts the next group down and i-- keeps i at
        // urls.size(), so with 2 urls and 4 groups, groups 2 and 3 go, together with their
        // fragments where created.
        for (int i = urls.size(); i < mBaseItemModels.size(); i++) {
            mBaseItemModels.remove(i);
            if (i < mMakaFragments.size()) {
                mMakaFragments.remove(i);
            }
            i--;
        }
    }

    /**
     * Returns the image model of the group at position, or builds a new group from group 0: a
     * fresh image model with group 0's height and width and type "pic", plus copies of group 0's
     * second and third items. Needs group 0 to exist with at least three items.
     */
    private ImageViewDataModel getBaseItemDataModel(int position) {
        ImageViewDataModel imageViewDataModel = null;
        if (position < mBaseItemModels.size()) {
            imageViewDataModel = (ImageViewDataModel) mBaseItemModels.get(position).get(0);
        } else {
            BaseItemDataModel imageViewDataModel2 = mBaseItemModels.get(0).get(0);
            List<BaseItemDataModel> datas = new ArrayList<>();
            imageViewDataModel = new ImageViewDataModel();
            datas.add(imageViewDataModel);
            datas.add(getBaseItemDataModel(mBaseItemModels.get(0).get(1)));
            datas.add(getBaseItemDataModel(mBaseItemModels.get(0).get(2)));
            mBaseItemModels.add(datas);

            imageViewDataModel.setH(imageViewDataModel2.getH());
            imageViewDataModel.setW(imageViewDataModel2.getW());
            imageViewDataModel.setType("pic");

        }
        return imageViewDataModel;
    }

    /**
     * Copies the text fields of a TextViewDataModel into a new model with both alignments forced
     * to centre; any other item yields an empty TextViewDataModel, so a new group still gets its
     * second and third entries.
     */
    public TextViewDataModel getBaseItemDataModel(BaseItemDataModel baseItemDataModel) {
        TextViewDataModel textViewDataModel = null;
        if (baseItemDataModel instanceof TextViewDataModel) {
            TextViewDataModel textViewDataModel1 = (TextViewDataModel) baseItemDataModel;
            textViewDataModel = new TextViewDataModel();
            textViewDataModel.setCon(textViewDataModel1.getCon());
            textViewDataModel.setW(textViewDataModel1.getW());
            textViewDataModel.setFtcolor(textViewDataModel1.getFtcolor());
            textViewDataModel.setFtsize(textViewDataModel1.getFtsize());
            textViewDataModel.setTop(textViewDataModel1.getTop());
            textViewDataModel.setLeft(textViewDataModel1.getLeft());
            textViewDataModel.setTextvalign("middle");
            textViewDataModel.setTextalign("center");
            textViewDataModel.setLineheight(textViewDataModel1.getLineheight());
            textViewDataModel.setOpacity(textViewDataModel1.getOpacity());
        } else {
            textViewDataModel = new TextViewDataModel();
        }
        return textViewDataModel;
    }


    public void setAllImageNow() {
        for (int i = 0; i < mMakaFragments.size(); i++) {
            mMakaFragments.get(i).setAllImageNow();
        }
    }

    /**
     * Returns one ToCutModel per group in group order: groups with a created fragment use that
     * fragment's current image, and later groups are rebuilt from their stored image model.
     */
    public ArrayList<ToCutModel> getImage() {
        ArrayList<ToCutModel> toCutModels = new ArrayList<>();
        for (int i = 0; i < mMakaFragments.size(); i++) {
            toCutModels.add(mMakaFragments.get(i).getFileImage());
        }

        for (int i = mMakaFragments.size(); i < mBaseItemModels.size(); i++) {
            toCutModels.add(getToCutModel(mBaseItemModels.get(i).get(0)));
        }

        return toCutModels;
    }

    private ToCutModel getToCutModel(BaseItemDataModel baseItemDataModel) {
        ToCutModel toCutModel = null;
        if (baseItemDataModel instanceof ImageViewDataModel) {
            ImageViewDataModel imageViewDataModel = (ImageViewDataModel) baseItemDataModel;
            // Holds left, top, width and height, each made non-negative by getSize.
            float[] loc = new float[]{getSize(imageViewDataModel.getInleft()), getSize(imageViewDataModel.getIntop()), getSize(imageViewDataModel.getInw()), getSize(imageViewDataModel.getInh())};
            // A picid that is already a URL is used as is; otherwise it is prefixed with the fixed
            // image host.
            if (StringUtil.isURL(imageViewDataModel.getPicid())) {
                toCutModel = new ToCutModel(imageViewDataModel.getPicid(), imageViewDataModel.getInw(), imageViewDataModel.getInh(), loc);
            } else {
                toCutModel = new ToCutModel("http://img1.images.example/" + imageViewDataModel.getPicid(), imageViewDataModel.getInw(), imageViewDataModel.getInh(), loc);
            }
        } else {
            // Items that are not image models give a default ToCutModel.
            toCutModel = new ToCutModel();
        }
        return toCutModel;
    }

    private float getSize(String src) {
        return Math.abs(MakaUtil.getFloat(src));
    }

    public void setOnSelectClickListener(OnSelectClickLister onSelectClickLister) {
        this.mOnSelectClickLister = onSelectClickLister;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragmentItem(position);
    }

    /**
     * Reuses the cached fragment for position; otherwise creates one wired to the gallery view,
     * the group's models, the select listener and the parent size, and appends it to
     * mMakaFragments.
     */
    private MakaGalleryImageViewFragment getFragmentItem(int position) {
        MakaGalleryImageViewFragment fragment = null;
        if (position < mMakaFragments.size()) {
            fragment = mMakaFragments.get(position);
        } else {
            fragment = new MakaGalleryImageViewFragment();
            fragment.setmGalleryImageView(mMakaGalleryImageView);
            fragment.setData(mBaseItemModels.get(position));
            fragment.setOnselectClickLister(mOnSelectClickLister);
            fragment.setWH(mWH);
            mMakaFragments.add(fragment);
        }
        return fragment;
    }

    public void setParentWH(String[] wh) {
        this.mWH = wh;
    }

    @Override
    public int getCount() {
        return mBaseItemModels.size();
    }
}
