/*
 * Shows the project's pages in a swipeable pager and routes edits to the current page. setData
 * builds a FragmentPageAdapter over the page models and attaches it to the MakaViewPager; after
 * that, add, delete, reorder and upload calls go through the adapter and then refresh the page
 * count and button state on the hosting EditProjectActivity. mIndex holds the selected page and is
 * assigned only in onPageSelected, and most per-page operations find the current page view through
 * it. When the user leaves a page with an element selected, that page is screenshotted on a
 * background thread after a pause. Several methods cast getContext() to EditProjectActivity, so
 * the view must live inside one.
 */
package com.garlanex.app.view.createproject;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.BasePageDataModel;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.view.createproject.animation.MakaAnimation;
import com.garlanex.app.view.createproject.fragment.MakaPageFragment;
import com.garlanex.app.view.createproject.fragmentadapter.FragmentPageAdapter;
import com.garlanex.app.view.createproject.makainterface.MakaOperateIDUCSView;
import com.garlanex.app.view.createproject.makainterface.MakaOperateView;
import com.garlanex.app.view.createproject.makainterface.OnAllUpLoadImageListener;
import com.garlanex.app.view.createproject.makainterface.OnSelectClickLister;
import com.garlanex.app.view.createproject.makaview.MakaSelectBorderView;
import com.garlanex.app.view.createproject.makaview.MakaView;
import com.garlanex.app.view.createproject.util.UpLoadImageListener;
import com.garlanex.app.view.createproject.view.MakaViewPager;

import java.util.List;

public class MakaProjectShowView extends MakaAnimation implements ViewPager.OnPageChangeListener,MakaOperateIDUCSView,OnSelectClickLister,UpLoadImageListener.OnUpLoadOperation{
    private MakaViewPager mViewPager = null;
    private OnSelectClickLister mOnSelectClickLister = null;
    private boolean mStatus = false;
    private EditProjectActivity mActivity;
    /**
     * Static counter shared by all instances: it starts at 10000 and each setData call takes the
     * next value.
     */
    public static int VIEWPAGER = 10000;
    MakaOperateView mMakaOperateView = null;
    FragmentPageAdapter mFragmentPageAdapter = null;
    private MakaPageView mMakaSelectPageView;
    /**
     * Selected pager position. getCount, which feeds the activity's page indicator, can differ
     * from getPageSize, so a position at or past getPageSize is not treated as an editable page.
     */
    private int mIndex = 0;
    UpLoadImageListener mUpLoadImageListener = null;
    public MakaProjectShowView(Context context) {
        super(context);
    }

    public MakaProjectShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Called from setData, so before setData the pager is unset and mUpLoadImageListener stays
     * null, which makes upLoadImage do nothing. The empty click listener still makes this view
     * clickable.
     */
    private void initView() {
        mViewPager = (MakaViewPager) findViewById(R.id.viewpager_banner);
        mViewPager.removeAllViews();
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mUpLoadImageListener = new UpLoadImageListener();
    }
    /**
     * A null list returns after storing the selection listener, leaving the adapter null; every
     * adapter-guarded method then does nothing or returns 0 or an empty string. The pager is
     * configured before setAdapter, and the page count, index 0 and button state are reported only
     * once the adapter is attached.
     */
    public void setData(final List<BasePageDataModel> datas, int width, final EditProjectActivity editProjectActivity, OnSelectClickLister onSelectClickLister,MakaLastPageView.OnLastPageClick onLastPageClick) {
        mOnSelectClickLister = onSelectClickLister;
        if(null == datas){
            return;
        }
        initView();
        this.mActivity = editProjectActivity;
        mFragmentPageAdapter = new FragmentPageAdapter(editProjectActivity.getSupportFragmentManager(),datas,this,onLastPageClick);
        mFragmentPageAdapter.setActivity(editProjectActivity);
        // Each pager needs a unique id so its fragments are not mixed up with another pager's
        mViewPager.setId(VIEWPAGER++);
        mViewPager.setPageMargin((int)SystemUtil.dipTOpx(10));
        // Keeps up to three pages on each side of the current one attached.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(this);
        // Assumes the pager already has layout params from the inflated layout; only the width is
        // replaced.
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        params.width = width;
        mViewPager.setLayoutParams(params);
        mViewPager.setAdapter(mFragmentPageAdapter);
        setEditViewPageNum(getPageSize());
        this.mActivity.setPageIndex(0,mFragmentPageAdapter.getCount());
        setIsChangeButtonClick();
    }

    /**
     * False when the current page has a special template, or when mIndex is not a page model: with
     * 5 models, mIndex 5 gives false.
     */
    public boolean isSetBgAndAddButtonClick() {
        MakaView makaView = getNowPageView();
        if(null!=makaView && ((MakaPageView)makaView).getIsHaveSpecialTemplate()){
            return false;
        }
        return mIndex<getPageSize();
    }

    public String getData(){
        if(null != mFragmentPageAdapter){
            return mFragmentPageAdapter.getData();
        }
        return "";
    }
    public void changePagePosition(int src,int tar){
        if(null != mFragmentPageAdapter){
            mFragmentPageAdapter.changePagePosition(src,tar);
        }
    }

    /**
     * The move is delayed 100 ms so the pager has processed the data change before the position is
     * selected.
     */
    public void changePageNotifyDataSetChanged(final int position){
        if(null != mFragmentPageAdapter){
            mFragmentPageAdapter.changePagePositionNotifyDataSetChanged();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                movePage(position);
            }
        }, 100);
        setProjectHaveEdit();
    }
    public void clearViewOperate(){
        MakaView makaView =  getNowPageView();
        if(null!=makaView && makaView instanceof MakaPageView){
            ((MakaPageView) makaView).clearOperate();
        }
    }
    public void deletePage(int position){
        if(null != mFragmentPageAdapter){
            mFragmentPageAdapter.deletePage(position);
        }
        setEditViewPageNum(getPageSize());
        setProjectHaveEdit();
        setIsChangeButtonClick();
    }

    public void addPage(BasePageDataModel model){
        // The uid is the page number after adding: with 3 pages the new model gets "4", and the
        // move goes to the new last index 3.
        model.setUid(""+(getPageSize()+1));
        if(null != mFragmentPageAdapter){
            EditProjectActivity.PAGE_CLICK = true;
            mFragmentPageAdapter.addPage(model);
        }
        movePage(getPageSize()-1);
        setIsChangeButtonClick();
        setEditViewPageNum(getPageSize());
    }

    /**
     * Both the background and add-element buttons receive the same enabled flag.
     */
    public void setIsChangeButtonClick() {
        MakaEditAndProjectPresenter editMakaPresenter = ((EditProjectActivity)getContext()).getMakaEditAndProjectPresenter();
        if(null != editMakaPresenter){
            editMakaPresenter.setBgButtClick(isSetBgAndAddButtonClick());
            editMakaPresenter.setAddViewClick(isSetBgAndAddButtonClick());
        }
    }
    public void setProjectHaveEdit(){
        ((EditProjectActivity)getContext()).getPresenterView().setProjectHaveEdit();
    }

    public void setEditViewPageNum(int pageNum){
        ((EditProjectActivity)getContext()).getMakaEditAndProjectPresenter().setPageNum(pageNum);
    }

    public void movePage(int position){
        if(null != mViewPager){
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * Same as movePage(int) but run on the calling thread's Handler after delay milliseconds.
     */
    public void movePage(final int index, long delay){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                movePage(index);
            }
        }, delay);
    }

    public int getPageSize(){
        if(null != mFragmentPageAdapter){
            return mFragmentPageAdapter.getPageSize();
        }
        return 0;
    }
    /**
     * Counts fragments the adapter has created, not page models; getImageSize reports this to the
     * uploader.
     */
    public int getHaveShowPageSize(){
        if(null != mFragmentPageAdapter){
            return mFragmentPageAdapter.getFragmentSize();
        }
        return 0;
    }
    /**
     * Shows the progress dialog, then 100 ms later saves the current page's screenshot if needed,
     * resets the listener, registers this view and the caller's callback on it, and starts the
     * adapter's upload. The listener is configured before the adapter uses it.
     */
    public void upLoadImage(final OnAllUpLoadImageListener onAllUpLoadImageListener){
        if(null != mUpLoadImageListener){
            ((MakaCommonActivity)getContext()).showProgressDialog();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveNowPagePhoto();
                    mUpLoadImageListener.init();
                    mUpLoadImageListener.setOnUpLoadOperation(MakaProjectShowView.this);
                    mUpLoadImageListener.setOnAllUpLoadImageListener(onAllUpLoadImageListener);
                    mFragmentPageAdapter.upLoadImage(mUpLoadImageListener);
                }
            }, 100);
        }
    }
    // Touches on this container are forwarded to the pager
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(null != mViewPager){
            return mViewPager.dispatchTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Redraws this container on every scroll step of the pager.
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Order matters: mIndex is updated first so clearViewOperate and getNowPageView act on the new
     * page, while a selection left on the old page is handled before being cleared. A visible
     * selection border (nonzero width) triggers the activity's right-button action.
     */
    @Override
    public void onPageSelected(int index) {
        mActivity.backEdit();
        mIndex = index;
        if(mMakaOperateView!= null){
            MakaSelectBorderView makaSelectBorderView = mMakaOperateView.getSelectBorderView();
            if(null != makaSelectBorderView){
                if(makaSelectBorderView.getWidth()!= 0){
                    mActivity.onRightButtonClick(null);
                }
            }
            // Must run before mMakaOperateView is cleared, because savePhoto copies the reference
            // for its thread.
            savePhoto();
            mMakaOperateView = null;
        }
        clearViewOperate();
        setIsChangeButtonClick();
        // Moves the click state from the previously selected page view to the new one.
        if(mMakaSelectPageView!=null){
            mMakaSelectPageView.setNotClick();
        }
        mMakaSelectPageView = (MakaPageView) getNowPageView();
        if(mMakaSelectPageView!=null){
            mMakaSelectPageView.setClick();
        }
        showProjectBar();
        this.mActivity.setPageIndex(mIndex,mFragmentPageAdapter.getCount());
    }
    public void showProjectBar(){
        if(mActivity == null){
            return;
        }
        // The bar is hidden on the last page of a template that has not been bought
        if(mActivity.getTemplateModel() != null && !mActivity.getTemplateModel().ismIsBuy()){
            // With 6 pages from getCount, position 5 hides the bar until the template is bought.
            if(mViewPager.getCurrentItem() == mFragmentPageAdapter.getCount()-1){
                mActivity.hideProjectBar();
                return;
            }
        }
        mActivity.showProjectBar();
    }
    public void setMakaSelectPageView(MakaPageView makaPageView) {
        mMakaSelectPageView = makaPageView;
    }

    /**
     * Screenshots the current page only if an element was selected or its background changed, then
     * drops the selection.
     */
    public void saveNowPagePhoto(){
        if(mIndex < getPageSize()){
            MakaView makaView = mFragmentPageAdapter.getMakaPageFragment(mIndex).getPageMakaView();
            if((makaView instanceof MakaPageView)){
                MakaPageView makaPageView = (MakaPageView) makaView;
                if(mMakaOperateView !=null || makaPageView.isChangeBgImage()){
                    makaPageView.savePrintScreenToFile();
                    mMakaOperateView = null;
                }
            }
        }
    }

    public int getPageIndex() {
        // Returns -1 for a position that is not a page model.
        return mIndex<getPageSize()?mIndex:-1;
    }
    /**
     * Runs off the UI thread and waits 900 ms before capturing. The local copy keeps the page even
     * though the caller clears the field right after.
     */
    private void savePhoto() {
        if(null != mMakaOperateView){
            final MakaOperateView makaOperateView = mMakaOperateView;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Give the page time to redraw before taking its screenshot
                    try {
                        Thread.sleep(900);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    MakaView makaView = makaOperateView.getParentView();
                    if(null != makaView){
                        makaView.savePrintScreenToFile();
                    }
                }
            }).start();
        }
    }

    /**
     * A null current page shows a failure toast; a page view that is not a MakaPageView is
     * ignored.
     */
    public void setNowBgImage(ToCutModel v) {
        MakaView makaView = getNowPageView();
        if(makaView == null){
            ToastUtil.showFailMessage(R.string.maka_background_set_fail);
        }else{
            if(makaView instanceof MakaPageView){
                ((MakaPageView)makaView).setChangeBgImage(v);
            }
        }
    }

    public void setBgClick() {
        // Assumes the current page exists and is a MakaPageView.
        MakaPageView makaView = (MakaPageView) getNowPageView();
        makaView.onSelectBorderView(makaView);
    }

    /**
     * Remembers the selected element so a later page change or upload screenshots its page, then
     * forwards to the listener given to setData.
     */
    @Override
    public void onSelectView(MakaOperateView view) {
        mMakaOperateView = view;
        mOnSelectClickLister.onSelectView(view);
    }

    /**
     * Null when there is no adapter or the adapter has no fragment at mIndex.
     */
    public MakaView getNowPageView() {
        MakaView make = null;
        if(mFragmentPageAdapter != null){
            MakaPageFragment fragment = mFragmentPageAdapter.getMakaPageFragment(mIndex);
            if (fragment!=null){
                make = fragment.getPageMakaView();
            }
        }
        return make;
    }
    @Override
    public int getImageSize() {
        return getHaveShowPageSize();
    }

    @Override
    public void deleteMakaView(MakaOperateView makaView) {
        MakaPageView mpv = (MakaPageView) getNowPageView();
        if(null != mpv){
            mpv.deleteMakaView(makaView);
            setProjectHaveEdit();
        }else{
            ToastUtil.showFailMessage(R.string.maka_delete_fail);
        }
    }

    @Override
    public void addMakaView(String text) {
        MakaPageView mpv = (MakaPageView) getNowPageView();
        if(null != mpv){
            mpv.addMakaView(text);
        }else{
            ToastUtil.showFailMessage(R.string.maka_add_view_fail);
        }
    }

    /**
     * Same as the text variant, but adds an image element from the cut model.
     */
    public void addMakaView(ToCutModel url) {
        MakaPageView mpv = (MakaPageView) getNowPageView();
        if(null != mpv){
            mpv.addMakaImageView(url);
        }else{
            ToastUtil.showFailMessage(R.string.maka_add_view_fail);
        }
    }

    public void newStep() {
        mFragmentPageAdapter
                .getMakaPageFragment(mViewPager.getCurrentItem());
    }

    public void newStep(String image) {
        mFragmentPageAdapter
                .getMakaPageFragment(mViewPager.getCurrentItem());
    }

    public void clearStep() {
        mFragmentPageAdapter.clearStep();
    }

    private boolean mIsNesGuide;

    public void setIsNesGuide(boolean isNesGuide) {
        mIsNesGuide = isNesGuide;

    }

    public MakaViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Does nothing without a template model; otherwise marks it bought, so showProjectBar stops
     * hiding the bar on the last page.
     */
    public void removeBuyView(){
        if(mActivity.getTemplateModel() != null){
            mActivity.getTemplateModel().setmIsBuy(true);
            mFragmentPageAdapter.removeBuyView();
        }
    }

    /**
     * Reads the thumbnail straight from the adapter's page model list at that position.
     */
    public String getScreenImageUrl(int position){
        return mFragmentPageAdapter.getBasePageModel().get(position).getThumbnail();
    }
    /**
     * Uses the first fragment's screen image; stays empty when there are no pages.
     */
    public String getCoverUrl(){
        String coverUrl = "";
        if(mFragmentPageAdapter.getPageSize() > 0){
            MakaPageFragment fragment = mFragmentPageAdapter.getPageFragment(0);
            coverUrl = fragment.getScreenImageUrl();
        }
        return coverUrl;
    }
}
