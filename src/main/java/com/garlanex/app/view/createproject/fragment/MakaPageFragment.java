/*
 * Fragment that shows one page of a project editor. It builds a MakaPageView, or a
 * MakaLastPageView when an OnLastPageClick was set beforehand, and keeps that view across view
 * re-creations once a page model is set. Most public methods delegate to the page view, several of
 * them by casting it to MakaPageView. onCreateView decides from the template's price and purchase
 * state whether a buy entry stays on the page, and onActivityCreated loads the model into the view
 * once and refreshes images every time. An inner undo manager keeps a bounded list of page-model
 * snapshots with a cursor for undo and redo.
 */
package com.garlanex.app.view.createproject.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanex.app.model.createproject.BasePageDataModel;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.util.activity.BaseFragment;
import com.garlanex.app.view.createproject.MakaLastPageView;
import com.garlanex.app.view.createproject.MakaPageView;
import com.garlanex.app.view.createproject.makainterface.OnSelectClickLister;
import com.garlanex.app.view.createproject.makainterface.OnUpLoadImageListener;
import com.garlanex.app.view.createproject.makaview.MakaView;

import java.util.LinkedList;

public class MakaPageFragment extends BaseFragment {
    private int mIndex;
    private BasePageDataModel mModel = null;
    private MakaView mMakaView = null;
    private OnSelectClickLister mOnselectClickLister = null;
    private MakaLastPageView.OnLastPageClick mOnLastPageClick = null;
    private static final String TAG = "MakaPageFragment";
    /**
     * Guards the one-time data load and first-page setup in onActivityCreated.
     */
    private boolean isInit = true;
    /**
     * 上传图片接口
     */
    public void upLoadImage(OnUpLoadImageListener listener){
        // Only a null view is skipped; the cast requires a MakaPageView, so on a last-page
        // fragment it throws ClassCastException.
        if(mMakaView!=null)
            ((MakaPageView)mMakaView).upLoadImage(listener);
    }
    public int getIndex() {
        return mIndex;
    }
    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }
    public void setPageDataModel(BasePageDataModel model){
        this.mModel = model;
    }
    public String getData(){
        // Unlike the other delegates this checks the type first, and returns an empty string for a
        // missing view or a last page.
        if(mMakaView!=null&&mMakaView instanceof MakaPageView){
            return ((MakaPageView)mMakaView).getData();
        }
        return "";
    }
    @SuppressLint("ValidFragment")
    public MakaPageFragment(BasePageDataModel model){
        setPageDataModel(model);
    }

    public MakaPageFragment(){
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOnSelectClickLister(OnSelectClickLister onselectClickLister){
        this.mOnselectClickLister = onselectClickLister;
    }

    public void setOnLastPageClick(MakaLastPageView.OnLastPageClick onLastPageClick){
        this.mOnLastPageClick = onLastPageClick;
    }

    public String getScreenImageUrl(){
        if(mMakaView!=null){
            return ((MakaPageView)mMakaView).getScreenImageUrl();
        }
        return "";
    }

    public void changeNum(String page){
        if(mMakaView!=null){
            ((MakaPageView)mMakaView).changeNum(page);
        }
    }

    public MakaView getPageMakaView(){
        return mMakaView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view is rebuilt when there is none yet or no page model, so only a fragment with a
        // model reuses its view; the page type is chosen from mOnLastPageClick at this moment.
        if(mMakaView==null||mModel==null){
            if(mOnLastPageClick==null){
                mMakaView = new MakaPageView(getActivity());
                mMakaView.setOnSelectClickLister(mOnselectClickLister);
            }else{
                mMakaView = new MakaLastPageView(getActivity());
                ((MakaLastPageView)mMakaView).setOnLastPageClick(mOnLastPageClick);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mMakaView.setLayoutParams(params);
            if(getActivity() instanceof EditProjectActivity) {
                EditProjectActivity activity = (EditProjectActivity)getActivity();
                // Example: with no saved project and a template priced 5 that is not bought, this
                // returns early and keeps the buy view; a price of 0 or a bought template falls
                // through to removeBuyView.
                if (activity.getMyProjectModel() == null && activity.getTemplateModel() != null && activity.getTemplateModel().getmPrice() > 0 && !activity.getTemplateModel().ismIsBuy()) {
                    // 模板需要购买且尚未购买，保留购买入口
                    return mMakaView;
                } else {
                    removeBuyView();
                }
            }
        }else {
            // A reused view must be detached from its previous container, since a view can only
            // have one parent.
            ViewGroup parent = (ViewGroup) mMakaView.getParent();
            if(parent!=null){
                parent.removeView(mMakaView);
            }
        }
        return mMakaView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Last-page views get none of this setup.
        if(mMakaView instanceof MakaPageView) {
            if(isInit) {
                // The context is cast without a check, so a MakaPageView must live in an
                // EditProjectActivity.
                EditProjectActivity projectActivity = (EditProjectActivity) mMakaView.getContext();
                // The edit flag is read before setData and reset afterwards if it was false, so
                // whatever setData does to it, an unedited project stays marked as not edited.
                boolean b = projectActivity.getPresenterView().getProjectHaveEdit();
                if(mModel!=null)
                    mMakaView.setData(mModel);
                if(!b){
                    projectActivity.getPresenterView().setProjectNoEdit();
                }
                // Only the first page gets the flick hint and the click setup.
                if (mIndex == 0) {
                    ((MakaPageView) mMakaView).showFlick();
                    ((MakaPageView) mMakaView).setClick();
                }
                isInit = false;
            }
            // This runs on every activity creation, not just the first, so images are refreshed
            // each time the view is re-attached.
            if(mModel!=null){
                ((MakaPageView)mMakaView).setImage();
            }
        }

    }

    private void refeshView(BasePageDataModel model){
        // A null model is ignored, which leaves the current model and view unchanged; the view
        // must already be a MakaPageView.
        if(model!=null) {
            this.mModel = model;
            mMakaView.setData(model);
            if(mModel!=null)
                ((MakaPageView)mMakaView).setImage();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * History of page snapshots with mCurrentIndex as a cursor. undo returns the entry at the
     * cursor and then moves the cursor down, so the cursor rests one below the snapshot last
     * returned, which is why redo reads two ahead.
     */
    private class UndoManager{
        private static final int STEP_SIZE = 100;
        private boolean firstUndo = true;
        private boolean bgAlphas;
        private boolean textSizeMode;
        private int mCurrentIndex;
        private LinkedList<BasePageDataModel> mQueen = new LinkedList<>();
        public UndoManager(BasePageDataModel model){
            newStep(model);
        }
        public void newStep(BasePageDataModel bm,UndoMode mode){
            // mode must be non-null. The flags collapse a run of same-mode steps into its first
            // snapshot: the first MODE_TEXT_SIZE step is stored and sets the flag, later ones
            // return early, and any other mode clears the flag and is stored.
            firstUndo = true;
            //当第一次拖动bg_alpha模式或是textsize模式的时候只需要存储一份模式
            //而不复制整个的结构体
            if(textSizeMode){
                if(mode.mMode.equals(Mode.MODE_TEXT_SIZE))return;//入堆栈最后与最新一个是同一个
                textSizeMode = false;
            }else {
                if(mode.mMode.equals(Mode.MODE_TEXT_SIZE))textSizeMode = true;//开始拖动
            }
            if(bgAlphas) {
                if(mode.mMode.equals(Mode.MODE_BG_ALPHAS))return;
                bgAlphas = false;
            }else {
                if(mode.mMode.equals(Mode.MODE_BG_ALPHAS))bgAlphas = true;
            }
            // The capacity check runs before add, so the list never grows past STEP_SIZE + 1
            // entries.
            if(mQueen.size()==STEP_SIZE+1){
                mQueen.pop();//弹出最久的步骤
            }
            // After undoing, a new step drops the redo branch: with 9 entries and the cursor at 5,
            // entries 0 to 5 are kept, the clone is added at 6 and the cursor moves there.
            if(mCurrentIndex<mQueen.size()-1) {//撤回了几步后又点了其它按钮
                LinkedList<BasePageDataModel> mNewQueen = new LinkedList<>();
                for (int i = 0;i<mCurrentIndex+1;i++){
                    mNewQueen.add(mQueen.get(i));
                }
                mQueen = mNewQueen;
            }
            // A clone is stored rather than bm itself.
            BasePageDataModel mc = bm.clone();
            mQueen.add(mc);
            mCurrentIndex = mQueen.size()-1;
        }
        public void newStep(BasePageDataModel bm) {
        }
        /**
         * 回退一步
         */
        public BasePageDataModel undo(){
            //如果第一次回退需要添加mModel
            if(firstUndo){
                // The first undo after a two-argument newStep calls newStep(mModel) and lowers the
                // cursor by one before reading.
                newStep(mModel);
                mCurrentIndex --;
            }
            firstUndo = false;
            // Clearing both flags makes the next text-size or bg-alpha step start a new run.
            textSizeMode = false;//结束textsize编辑
            bgAlphas = false;
            BasePageDataModel bm = null;
            // Returns null once the cursor reaches 0, so undo never returns the first snapshot.
            if(mCurrentIndex>0){
                bm = mQueen.get(mCurrentIndex);
                mCurrentIndex--;
            }
            return bm;
        }
        /**
         * 向前一步
         */
        public BasePageDataModel redo(){
            textSizeMode = false;
            bgAlphas = false;
            BasePageDataModel bm = null;
            // Trace: with entries [A, B, C] and the cursor at 2, the first undo moves the cursor
            // to 1, returns B and leaves the cursor at 0; redo then sees 0 < 1, returns C at index
            // 2 and moves the cursor to 1.
            if(mCurrentIndex<mQueen.size()-2){
                bm = mQueen.get(mCurrentIndex+2);//从2开始
                mCurrentIndex++;
            }
            return bm;
        }
        public void clearStep() {
            // Resets history to just the current page model, with the cursor at 0.
            mQueen = new LinkedList<>();
            mQueen.add(mModel);
            mCurrentIndex = mQueen.size()-1;
        }
    }
    /**
     * Compared with equals against UndoMode.mMode; MODE_NORMAL matches neither collapsing mode, so
     * it ends any text-size or bg-alpha run.
     */
    public interface Mode{
        public String MODE_NORMAL = "normal";
        public String MODE_TEXT_SIZE = "text_size";
        public String MODE_BG_ALPHAS = "bg_alphas";
    }
    public static class UndoMode{
        private String mMode;
        public UndoMode(String mode){
            this.mMode = mode;
        }
        public UndoMode(){
            // The default mode is stored as a separate step every time.
            this.mMode = Mode.MODE_NORMAL;
        }
    }
    public void removeBuyView() {
        // Only last-page views carry a buy entry; for other views this does nothing.
        if(mMakaView instanceof MakaLastPageView){
            ((MakaLastPageView) mMakaView).removeBuyView();
        }
    }
}
