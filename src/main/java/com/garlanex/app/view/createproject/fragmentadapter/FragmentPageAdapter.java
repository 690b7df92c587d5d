/*
 * Drives a page pager whose count is one more than the page models. Positions below mModels.size()
 * get a MakaPageFragment for that model, and the final position gets a last-page fragment with the
 * last-page click handler. Created page fragments are kept in mFragments keyed by page index, and
 * addPage, deletePage and changePagePosition edit mModels and re-key that map together. Flags set
 * around notifyDataSetChanged steer getItemPosition so the pager recreates the pages that changed.
 */
package com.garlanex.app.view.createproject.fragmentadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garlanex.app.model.createproject.BasePageDataModel;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.util.system.ListUtil;
import com.garlanex.app.view.createproject.MakaLastPageView;
import com.garlanex.app.view.createproject.MakaPageView;
import com.garlanex.app.view.createproject.fragment.MakaPageFragment;
import com.garlanex.app.view.createproject.makainterface.OnSelectClickLister;
import com.garlanex.app.view.createproject.makainterface.OnUpLoadImageListener;
import com.garlanex.app.view.createproject.makaview.MakaView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentPageAdapter extends FragmentStatePagerAdapter {

    private List<BasePageDataModel> mModels = null;
    /**
     * Page fragments by page index; entries move with their pages in deletePage and
     * changePagePosition.
     */
    private Map<Integer, MakaPageFragment> mFragments = new HashMap<>();
    private OnSelectClickLister mOnselectClickLister = null;
    private MakaLastPageView.OnLastPageClick mOnLastPageClick = null;
    private EditProjectActivity mActivity;
    private MakaPageFragment mLastFragment = null;
    /**
     * True only during the notifyDataSetChanged call in deletePage; makes getItemPosition report
     * every page as gone.
     */
    private boolean mDeleteFragment = false;
    /**
     * Set by addPage and cleared when getItemPosition meets mLastFragment.
     */
    private boolean mIsAddFragment = false;
    private boolean mIsChangePageFragment = false;
    /**
     * Null map entries counted by the last upLoadImage call.
     */
    private int mErrorNum = 0;

    public FragmentPageAdapter(FragmentManager fm, List<BasePageDataModel> beans, OnSelectClickLister onSelectClickLister, MakaLastPageView.OnLastPageClick onLastPageClick) {
        super(fm);
        mModels = beans;
        mOnselectClickLister = onSelectClickLister;
        mOnLastPageClick = onLastPageClick;
    }

    @Override
    public Fragment getItem(int position) {
        // The position after the last model is the extra last page.
        return position < mModels.size() ? create(position) : addLastPage();
    }

    private MakaPageFragment create(int pos) {
        MakaPageFragment fragment = mFragments.get(pos);
        // A cached fragment is reused only while it is not attached; one already added is replaced
        // in the map by a fresh fragment.
        if (fragment == null || fragment.isAdded()) {
            fragment = new MakaPageFragment(mModels.get(pos));
            fragment.setOnSelectClickLister(mOnselectClickLister);
            fragment.setIndex(pos);
            mFragments.put(pos, fragment);
        }
        return fragment;
    }

    public void upLoadImage(OnUpLoadImageListener uploadImageListtener) {
        mErrorNum = 0;
        // Iterates every stored fragment, whatever its key; missing fragments are counted in
        // mErrorNum, which getFragmentSize subtracts.
        for (MakaPageFragment pageFragment : mFragments.values()) {
            if (pageFragment != null) {
                pageFragment.upLoadImage(uploadImageListtener);
            } else {
                mErrorNum ++;
            }
        }
        // When at least one null entry was counted, the all-uploads listener gets
        // onUpLoadImageSuccess at once.
        if (mErrorNum > 0 && uploadImageListtener != null && uploadImageListtener.getOnAllUpLoadImageListener() != null) {
            uploadImageListtener.getOnAllUpLoadImageListener().onUpLoadImageSuccess();
        }
    }

    public MakaPageFragment getMakaPageFragment(int position) {
        // Returns null for the last-page position and beyond.
        return position < getPageSize() ? mFragments.get(position) : null;
    }

    public void setActivity(EditProjectActivity activity) {
        this.mActivity = activity;
    }

    public String getData() {
        for (MakaPageFragment pageFragment : mFragments.values()) {
            if (pageFragment != null) {
                pageFragment.getData();
            }
        }
        return "";
    }

    /**
     * Each call builds a new last page; mLastFragment keeps the latest so getItemPosition can
     * recognise it after addPage.
     */
    private MakaPageFragment addLastPage() {
        MakaPageFragment fragment = new MakaPageFragment();
        fragment.setOnLastPageClick(mOnLastPageClick);
        mLastFragment = fragment;
        return fragment;
    }

    /**
     * The new model takes the old last-page position, so the flag lets getItemPosition drop the
     * last-page fragment and the pager asks for both positions again.
     */
    public void addPage(BasePageDataModel model) {
        mModels.add(model);
        mIsAddFragment = true;
        notifyDataSetChanged();
    }

    public void changePagePositionNotifyDataSetChanged() {
        // The pager queries getItemPosition during notifyDataSetChanged, so the flag is true only
        // for that refresh and every page is rebuilt.
        mIsChangePageFragment = true;
        notifyDataSetChanged();
        mIsChangePageFragment = false;
    }

    public MakaPageFragment getPageFragment(int position) {
        return mFragments.get(position);
    }

    public void deletePage(int number) {
        // Renumbers the following pages to their 1-based index after removal: deleting index 1 of
        // 4 gives old indexes 2 and 3 the uids "2" and "3", and they then sit at indexes 1 and 2.
        for (int i = number + 1; i < mModels.size(); i++) {
            int now = Integer.parseInt("" + i);
            String num = String.valueOf(now);
            mModels.get(i).setUid(num);
        }
        if (number < mModels.size()) {
            mModels.remove(number);
        }

        // Rebuilds the map so keys match the shortened list: the deleted key is dropped and higher
        // keys shift down by one, e.g. keys 0,1,2,3 with number 1 become 0,1,2.
        Map<Integer, MakaPageFragment> fragments = new HashMap<>();

        for (Map.Entry<Integer, MakaPageFragment> entry : mFragments.entrySet()) {
            Integer key = entry.getKey();
            if (key > number) {
                key = Integer.parseInt("" + key) - 1;
            } else if(key==number) {
               continue;
            }
            fragments.put(key, entry.getValue());
        }
        mFragments = fragments;

        mDeleteFragment = true;
        notifyDataSetChanged();
        mDeleteFragment = false;
        // Runs after the refresh so the page now at the deleted index gets its click state.
        setMakaPageClick(number);
    }

    private void setMakaPageClick(int position) {
        // Skipped when no fragment is stored under the key equal to position.
        if (mFragments != null && position < mFragments.size() && mFragments.get(position) != null) {
            MakaView view = mFragments.get(position).getPageMakaView();
            // Only MakaPageView views take setClick.
            if(view!=null&&view instanceof  MakaPageView){
                ((MakaPageView)view).setClick();
            }
        }
    }

    public void changePagePosition(int origPos, int afterPos) {
        // Moves the model first, then moves cached fragments the same way, telling each shifted
        // fragment its new 0-based index through changeNum.
        ListUtil.changeListPosition(mModels,origPos,afterPos);
        int startI=0;
        int endI=0;
        if(origPos!=afterPos){
            MakaPageFragment fragment = mFragments.remove(origPos);
            // Moving forward, e.g. from 1 to 3: fragments at 2 and 3 shift to 1 and 2, key 3 is
            // cleared, and the moved fragment goes to 3.
            if(afterPos>origPos){
                startI=origPos;
                endI=afterPos;
                for(int i=origPos;i<afterPos;i++){
                    MakaPageFragment fragment1=  mFragments.get(i+1);
                    if(fragment1!=null){
                        mFragments.put(i,fragment1);
                        fragment1.changeNum(""+i);
                    }
                }
            }else{
                startI=afterPos;
                endI=origPos;
                for(int i=origPos;i>afterPos;i--){
                    MakaPageFragment fragment1=  mFragments.get(i-1);
                    if(fragment1!=null){
                        mFragments.put(i,fragment1);
                        fragment1.changeNum(""+i);
                    }
                }
            }
            // Clears the copy left at afterPos by the shift, so if no fragment was cached at
            // origPos, that key ends up empty.
            mFragments.remove(afterPos);
            if (fragment != null) {
                mFragments.put(afterPos, fragment);
                fragment.changeNum(""+afterPos);
            }
        }else{
            startI=origPos;
            endI=afterPos;
        }
        // Uids in the touched range become 1-based, e.g. indexes 1 to 3 get "2", "3" and "4".
        for(int i=startI;i<=endI;i++){
            mModels.get(i).setUid(""+(i+1));
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns POSITION_NONE for the last-page fragment after addPage and for every page during
        // a delete or move refresh; otherwise the base class decides.
        int state=POSITION_NONE;
        if (mIsAddFragment && object == mLastFragment) {
            mLastFragment = null;
            mIsAddFragment = false;
        } else if (mDeleteFragment || mIsChangePageFragment) {
            return state;
        } else {
            state=super.getItemPosition(object);
        }
        return state;
    }

    public List<BasePageDataModel> getBasePageModel() {
        return mModels;
    }

    @Override
    public int getCount() {
        return mModels.size() + 1;
    }

    public int getPageSize() {
        return mModels.size();
    }

    public int getFragmentSize() {
        // Excludes the null entries counted by the last upLoadImage.
        return mFragments.size() - mErrorNum;
    }

    public void setIndexPageData(int index, BasePageDataModel mDataModel) {
        mModels.set(index, mDataModel);
    }

    public void clearStep() {
        for (int i = 0; i < mFragments.size(); i++) {
            if (mFragments.get(i) != null) {

            }
        }
    }

    public void removeBuyView() {
        // Does nothing until the pager has created the last page.
        if(mLastFragment!=null){
            mLastFragment.removeBuyView();
        }
    }
}
