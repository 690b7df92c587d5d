/*
 * Drives the edit panels of a page editor: each element selected on the page, or each panel
 * request, is turned into an integer type code that `show(int)` maps to one `MakaAnimation` panel.
 * That panel is filled from `PrsenterEditAndProject` and shown while the previous one closes, and
 * the page preview is moved up or down. Panels call back through the listener interfaces this
 * class implements, and the callbacks either change the selected element or jump to another panel.
 * Four fields hold the shared state: `mMakaOperateView` (selected element), `mMakaAnimation`
 * (visible panel), `mType` (last code shown) and `mIsBackGround`. Going back first tries to return
 * to the element's control panel and otherwise falls back to the home bar. `setView` and
 * `setOnClickOkListener` must run before `show`, because `show` and `close` dereference `mView`
 * and the listener without checks.
 */
package com.garlanex.app.view.createproject;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.garlanex.app.R;
import com.garlanex.app.model.createproject.BasePageDataModel;
import com.garlanex.app.model.createproject.JsonModel;
import com.garlanex.app.model.createproject.MakaViewModel;
import com.garlanex.app.model.createproject.MusicModel;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.presenter.createproject.PrsenterEditAndProject;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.ui.createproject.AddPageActivity;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.ui.createproject.SelectMusicActivity;
import com.garlanex.app.ui.homepage.DesignNormalActivity;
import com.garlanex.app.ui.login.LoginActivity;
import com.garlanex.app.util.remind.RemindAlertDialog;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.view.createproject.animation.MakaAnimation;
import com.garlanex.app.view.createproject.makaedit.MakaButtonControlView;
import com.garlanex.app.view.createproject.makaedit.MakaEditAllPageView;
import com.garlanex.app.view.createproject.makaedit.MakaEditBackgroundColorView;
import com.garlanex.app.view.createproject.makaedit.MakaEditBackgroundView;
import com.garlanex.app.view.createproject.makaedit.MakaEditButtonView;
import com.garlanex.app.view.createproject.makaedit.MakaEditChooseImageView;
import com.garlanex.app.view.createproject.makaedit.MakaEditHomeView;
import com.garlanex.app.view.createproject.makaedit.MakaEditTextView;
import com.garlanex.app.view.createproject.makaedit.MakaFormControlView;
import com.garlanex.app.view.createproject.makaedit.MakaPictureControlView;
import com.garlanex.app.view.createproject.makaedit.MakaTextControlView;
import com.garlanex.app.view.createproject.makaedit.MakaTextStyleView;
import com.garlanex.app.view.createproject.makainterface.MakaOperateView;
import com.garlanex.app.view.createproject.makaview.MakaImageView;
import com.umeng.socialize.utils.Log;

import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * One object receives the events of every edit panel; `initView` registers it as the listener on
 * each panel it takes from `MakaEditView`.
 */
public class MakaEditAndProjectPresenter implements View.OnClickListener,RemindAlertDialog.OnClickListener,MakaLastPageView.OnLastPageClick
        ,MakaButtonControlView.ButtonControlLister,MakaEditAllPageView.OnAllPageClickListener,MakaEditBackgroundColorView.OnAddBackgroundImageListener,
        MakaEditBackgroundView.OnEditBackgroundListener,MakaEditChooseImageView.OnChoseCutImageListener,MakaEditHomeView.OnEditHomeListener,
        MakaEditTextView.OnMakaTextClickListener,MakaFormControlView.FormControlLister,MakaPictureControlView.PictureControlLister,MakaTextControlView.TextControlLister,
        MakaTextStyleView.onTextStyleListener{
    private static final String TAG = "MakaEditAndProjectPresenter";
    /**
     * Host callbacks, used for page operations, serialized output and the vertical offset passed
     * to the preview; `show`, `close` and several callbacks call it without a null check.
     */
    private OnClickEditListener mOnClickEditListener;
    private MakaEditTextView mMakaEditTextView = null;
    private MakaEditChooseImageView mMakaEditChooseImageView = null;
    private MakaTextStyleView mMakaTextStyleView = null;
    private MakaEditHomeView mMakaEditHomeView = null;
    private MakaEditAllPageView mMakaEditAllPage = null;
    private MakaEditButtonView mMakaEditButtonView = null;
    private MakaEditBackgroundView mMakaEditBackgroundView = null;
    private MakaEditBackgroundColorView mMakaEditBackgroundColorView;
    private RemindAlertDialog mRemindAlertDialog;
    /**
     * Mask view over the page: clickable only while a panel other than the home bar is open, and a
     * tap on it runs `backEditView` through `onClick`.
     */
    View mView = null;
    /**
     * Type code of the last panel passed to `show(int)`, starting at 0. `show` compares it to skip
     * repeated open animations, and `okText` and `isJumpTpOtherEdit` read it to decide what a save
     * or a back step means.
     */
    private int mType = 0;

    private EditProjectActivity mActivity = null;
    private MakaEditView mMakaEditView = null;
    private MakaProjectShowView mShowView = null;
    private MakaTextControlView mMakaTextControlView;
    private MakaPictureControlView mMakaPictureControlView;
    private MakaButtonControlView mMakaButtonControlView;
    private MakaFormControlView mMakaFormControlView;
    /**
     * Panel currently on screen: null until the first `show`, and the home bar view when no
     * element is being edited.
     */
    private MakaAnimation mMakaAnimation;
    /**
     * Element currently selected on the page; it is set to null after a delete, so the style and
     * text callbacks then do nothing.
     */
    private MakaOperateView mMakaOperateView;

    public MakaEditAndProjectPresenter(EditProjectActivity activity, MakaEditView makaEditView, MakaProjectShowView showView) {
        this.mActivity = activity;
        this.mMakaEditView = makaEditView;
        this.mShowView = showView;
        initView();
    }

    /**
     * Each panel getter on `makaEditView` must return a non-null view, since every panel is given
     * this object as listener straight away.
     */
    private void initView() {
        mMakaEditChooseImageView = mMakaEditView.getMakaEditChooseImageView();
        mMakaTextStyleView = mMakaEditView.getMakaTextStyleView();
        mMakaEditTextView = mMakaEditView.getMakaEditTextView();
        mMakaEditHomeView = mMakaEditView.getMakaEditHomeView();
        mMakaEditAllPage = mMakaEditView.getMakaEditAllPage();
        mMakaEditButtonView = mMakaEditView.getMakaEditButtonView();
        mMakaEditBackgroundView = mMakaEditView.getMakaEditBackground();
        mMakaEditBackgroundColorView = mMakaEditView.getMakaEditBackgroundColorView();
        mMakaTextControlView = mMakaEditView.getmMakaTextControlView();
        mMakaPictureControlView = mMakaEditView.getmMakaPictureControlView();
        mMakaButtonControlView = mMakaEditView.getmMakaButtonControlView();
        mMakaFormControlView = mMakaEditView.getmMakaFormControlView();

        mMakaEditTextView.setOnMakaTextClickListener(this);
        mMakaTextStyleView.setOnstyleListener(this);

        mMakaEditHomeView.setOnEditHomeLister(this);
        mMakaEditAllPage.setOnAllPageClickListener(this);
        mMakaEditButtonView.setOnstyleListener(this);
        mMakaEditChooseImageView.setOnChoseCutImageListener(this);
        mMakaEditBackgroundColorView.setOnAddBackgroundImageListener(this);
        mMakaEditBackgroundView.setOnEditBackgroundListener(this);
        mMakaTextControlView.setmTextControlLister(this);
        mMakaPictureControlView.setmPictureControlLister(this);
        mMakaButtonControlView.setmButtonControlLister(this);
        mMakaFormControlView.setmFormControlLister(this);
    }

    /**
     * The mask starts non-clickable, so taps pass through until a panel is opened.
     */
    public void setView(View view) {
        this.mView = view;
        mView.setOnClickListener(this);
        mView.setClickable(false);
    }

    public void setOnClickOkListener(OnClickEditListener onClickOkListener) {
        this.mOnClickEditListener = onClickOkListener;
    }

    /**
     * `makaOperateView` must not be null, because `getType` is called on it. The old selection is
     * kept only so `onDealNumberClickView` can tell whether the same element was tapped again.
     * When that check returns false, the tap has already been turned into a jump to the content
     * editor and no panel is opened here.
     */
    public void show(MakaOperateView makaOperateView) {
        MakaOperateView oldMakaOperateView = mMakaOperateView;//上一次选中的可操作View
        this.mMakaOperateView = makaOperateView;//现在要操作的可操作View
        if (onDealNumberClickView(makaOperateView.getType(),mMakaAnimation,oldMakaOperateView)) {//是否需要显示对应的编辑界面
            if (mMakaOperateView != null) {//当前操作view不为空
                mView.setClickable(true);//遮罩可点击
                show(makaOperateView.getType());//显示一个子窗口
            }
        }
    }
    /**
     * 设置当前页码
     */
    public void setPageIndex(int pageIndex,int pageNum) {
        // Marks the page in the all-pages panel and updates the home bar's page indicator.
        mMakaEditAllPage.setSelectIndex(pageIndex);
        mMakaEditHomeView.setPageIndex(pageIndex, pageNum); //设置下方导航条页码
    }

    /**
     * Maps a type code to its panel and binds the selected element to it. For example, `show(14)`
     * picks the text control panel; a later `show(14)` while `mType` is 14 only rebinds the
     * element, without closing or re-opening. A code not in the switch keeps the current panel.
     */
    public void show(int type) {
        // Kept so the previous panel can be closed after the switch has replaced `mMakaAnimation`.
        MakaAnimation oldEdit = mMakaAnimation;
        switch (type) {
            case 14://Text控件控制界面
                mMakaAnimation = mMakaTextControlView;
                break;
            case 9: //form Text 编辑界面
                mMakaAnimation = setEditTextView(mMakaOperateView);
                break;
            case 1://显示Button.FormButton编辑界面
            case 10://显示Button.FormButton编辑界面
                mMakaAnimation = setEditButtonView(mMakaOperateView);
                break;
            case 16://Button控件控制界面
                mMakaAnimation = mMakaButtonControlView;
                break;
            case 15://图片控件控制界面
                mMakaAnimation = mMakaPictureControlView;
                break;
            case 2://显示文字设置界面
                mMakaAnimation = setEditStyleView(mMakaOperateView);
                break;
            case 3://显示底部导航条
                mMakaAnimation = setEditHomeView(mMakaOperateView);
                break;
            case 4://全部页面编辑
                mMakaAnimation = setEditAllPageHome();
                break;
            case 6://显示Text.FormText编辑界面
            case 5://显示按钮添加超链接界面
            case 11://显示提交返回数据界面
                mMakaAnimation = setEditUrlOrTextTextView(mMakaOperateView, type);
                break;
            case 7://显示图片编辑界面
                // Clears the background flag so an image picked next goes to the element, not the
                // page background (see `setFileModels(ToCutModel)`).
                mIsBackGround = false;
                mMakaAnimation = setEditChooseImageView(mMakaOperateView);
                break;
            // Unlike case 7, this leaves `mIsBackGround` as it was, so a background pick stays
            // routed to the background.
            case 8://显示背景图片编辑界面
                mMakaAnimation = setEditChooseImageView(mMakaOperateView);
                break;
            case 12://背景整个移动
                mMakaAnimation = mMakaEditBackgroundView;
                break;
            case 13://改变背景颜色
                mMakaAnimation = mMakaEditBackgroundColorView;
                break;
            case 17://Form控件控制界面
                mMakaAnimation = mMakaFormControlView;
                break;
            case 0:
                mMakaAnimation = setEditTextView(mMakaOperateView);
                break;
        }
        if (mMakaAnimation != null) {
            mMakaAnimation.setMakaOperateView(mMakaOperateView);

            // Animations run only on a change of code: the old panel closes before the new one
            // shows.
            if (mType != type) {
                if (oldEdit != null) {
                    oldEdit.close();
                }
                mMakaAnimation.show();
            }

            // Codes 14, 7, 8, 16 and 17 move the preview up; every other code moves it down, both
            // by the host's `getTop()` value.
            if(!isShowViewMoveTop(type)){
                mShowView.moveToDown(mOnClickEditListener.getTop());
            }else{
                mShowView.moveTopUp(mOnClickEditListener.getTop());
            }
        }

        // Recorded even when no panel was chosen, so the next save or back step uses this code.
        mType = type;
    }
    //判断是否处理操作view
    private boolean onDealNumberClickView(int type,MakaAnimation makaAnimation,MakaOperateView makaOperateView){
        boolean isDeal = false;
        if(makaAnimation == null || makaAnimation == mMakaEditHomeView){//动画未初始化或当前为底部工具条
            isDeal = true;
        }else{
            if(makaOperateView == mMakaOperateView) {
                if(makaAnimation == mMakaFormControlView && type == 17) {
                    onClickShowFormText();
                }else if(makaAnimation == mMakaTextControlView && type == 14){
                    onClickShowTextContent();
                }else if(makaAnimation == mMakaButtonControlView && type == 16){
                    onClickButtonText();
                }else{
                    isDeal = true;
                }
            }else{
                isDeal = true;
            }
        }
        return isDeal;
    }

    /**
     * Sets the home-bar code 3, so the next `show` of any other code runs its open animation, and
     * `isJumpTpOtherEdit` finds no parent panel.
     */
    public void clearCloseEditView(){
        mType = 3;
    }

    public static boolean isShowViewMoveTop(int type){
        if(type == 14
                || type == 7
                || type == 8
                || type == 16
                || type == 17){
            return true;
        }else{
            return false;
        }
    }

    private MakaAnimation setEditStyleView(MakaOperateView makaOperateView) {
        mMakaTextStyleView.setData(PrsenterEditAndProject.getStyleTextModle(makaOperateView));
        return mMakaTextStyleView;
    }

    /**
     * The model's type is rewritten before reaching the button panel: 17 (form) becomes 9, any
     * other value becomes 1. The panel therefore sees one of these two codes.
     */
    private MakaEditButtonView setEditButtonView(MakaOperateView makaOperateView) {
        Log.i("MakaEditPresenter", "--view--" + makaOperateView);
        MakaViewModel makaViewModel = PrsenterEditAndProject.getButtonStyleTextModel(makaOperateView);
        if(17 == makaViewModel.getType()){
            makaViewModel.setType(9);//跳转到可操作view对应的编辑界面
        }else {
            makaViewModel.setType(1);
        }
        mMakaEditButtonView.setData(makaViewModel);
        return mMakaEditButtonView;
    }

    /**
     * Model type 14 is rewritten to 0 and 17 to 9; other types pass unchanged to the text panel.
     */
    private MakaAnimation setEditTextView(MakaOperateView makaOperateView) {
        MakaViewModel makaEditViewModle = PrsenterEditAndProject.getEditTextModle(makaOperateView);
        if(14 == makaEditViewModle.getType()) {
            makaEditViewModle.setType(0);
        }else if(17 == makaEditViewModle.getType()){
            makaEditViewModle.setType(9);
        }
        mMakaEditTextView.setData(makaEditViewModle);
        return mMakaEditTextView;
    }

    /**
     * Reuses the text panel and then overrides its mode with the requested code, 5, 6 or 11, so it
     * edits a link, button text or return data.
     */
    private MakaAnimation setEditUrlOrTextTextView(MakaOperateView makaOperateView, int type) {
        setEditTextView(makaOperateView);
        mMakaEditTextView.setType(type);
        return mMakaEditTextView;
    }

    /**
     * The home bar takes no model; it is shown with null data.
     */
    private MakaAnimation setEditHomeView(MakaOperateView makaOperateView) {
        mMakaEditHomeView.setData(null);
        return mMakaEditHomeView;
    }

    private MakaAnimation setEditChooseImageView(MakaOperateView makaOperateView) {
        mMakaEditChooseImageView.setData(PrsenterEditAndProject.getEditChooseImageModle(makaOperateView));
        return mMakaEditChooseImageView;
    }

    /**
     * Builds the thumbnail model from the host's page count and gives the panel the preview so it
     * can reach page content.
     */
    private MakaAnimation setEditAllPageHome() {
        mMakaEditAllPage.setData(PrsenterEditAndProject.getEditAllPageModle(mOnClickEditListener.pageSize()));
        mMakaEditAllPage.setMakaProjectShowView(mShowView);
        return mMakaEditAllPage;
    }

    private MakaAnimation setEditBackground(MakaOperateView makaOperateView) {
        mMakaEditBackgroundView.setMakaOperateView(makaOperateView);
        return mMakaEditBackgroundView;
    }

    private MakaAnimation setEditBackgroundColor(MakaOperateView makaOperateView) {
        return mMakaEditBackgroundColorView;
    }

    /**
     * Like the other style callbacks below, the change goes to the selected element and is ignored
     * when nothing is selected.
     */
    @Override
    public void onGravity(int type) {
        if (mMakaOperateView != null) {
            mMakaOperateView.setViewGravity(type);
        }
    }

    @Override
    public void onTextColor(int color) {
        if (mMakaOperateView != null) {
            mMakaOperateView.setTextColor(color);
        }
    }

    @Override
    public void onBorderColor(int color) {
        if (mMakaOperateView != null) {
            mMakaOperateView.setBorderColor(color);
        }
    }
    @Override
    public void onBackGroundColor(int bg) {
        if (mMakaOperateView != null) {
            mMakaOperateView.setViewBackgroundColor(bg);
        }
    }

    /**
     * Besides resizing, marks the element selected again so its border stays visible.
     */
    @Override
    public void onTextSize(int size) {
        if (mMakaOperateView != null) {
            mMakaOperateView.setTextSize(size);
            mMakaOperateView.setSelect(true);
        }
    }

    /**
     * Saves the typed text into the field chosen by `mType`, then steps back, usually to the
     * element's control panel.
     */
    @Override
    public void onMakaClick(View view, String text, String urlText) {
        if (mMakaOperateView != null) {
            //更改text内容
            okText(text,urlText);
            backEditView();
        }
    }

    /**
     * Dispatches on the panel last shown. Codes 0, 14, 9 and 6 write the text, 5 writes `urlText`
     * as the button link, and 11 writes the return data. Any other code saves nothing.
     */
    private void okText(String text,String urlText) {
        switch (mType) {
            case 0:
            case 14:
                setText(text);
                break;
            case 9:
                setText(text);//form Text控件保存方法
                break;
            case 5://按钮链接方法
                setButtonUrl(urlText);
                break;
            case 6: //Button控件保存方法
                setText(text);
                break;
            case 11:    //提交返回数据
                setPushBackValues(text);
                break;
        }
    }

    private void setText(String text) {
        // The text is set with an empty second argument, and the element is re-selected so its
        // border stays visible.
        mMakaOperateView.setText(text,"");
        mMakaOperateView.setSelect(true);
    }

    private void setButtonUrl(String text) {
        mMakaOperateView.setButtonUrl(text);
    }

    private void setPushBackValues(String text) {
        mMakaOperateView.setPushBackValues(text);
    }

    /**
     * Stores the current text before switching to the style panel (2) so the typing is kept. If
     * the panel returns null text, nothing changes.
     */
    @Override
    public void onTextStyle() {
        String text = mMakaEditTextView.getText();
        if (text != null) {
            setText(text);
            show(2);
        }
    }

    /**
     * Stores the form text and then opens code 10, the button panel that `setEditButtonView` sets
     * up for forms.
     */
    @Override
    public void onFormSet() {
        String formTextString = mMakaEditTextView.getFormTextString();
        if (formTextString != null) {
            setText(formTextString);
            show(10);
        }
    }

    /**
     * From button style (1) this goes to button text (6); from form style (10) it stays put; from
     * any other code it opens the text editor (0).
     */
    @Override
    public void onJumpToTextValues() {
        if (1 == mType) {
            show(6);
        }else if(10 != mType) {
            show(0);
        }
    }

    @Override
    public void OnJumpToLink() {
        show(5);
    }

    @Override
    public void onJumpToPushBackValues() {
        show(11);
    }

    /**
     * Returns true only when `onOk` saved and the panels were closed, so the caller knows the tap
     * was handled.
     */
    public boolean onClickBarRightOk() {
        boolean isKey = false;
        if (onOk()) {
            close();
            isKey = true;
        }
        return isKey;
    }

    /**
     * 储存内容
     */
    private boolean onOk() {
        boolean isClose = true;
        if (mMakaOperateView != null && !(mMakaOperateView instanceof MakaImageView)) {
            String text = mMakaEditTextView.getText();
            if (text != null) { //如果是文本
                //更改text内容
                okText(text, text);
            } else {
                isClose = false;
            }
        }

        changeTitleBar();
        return isClose;
    }
    /**
     * 更改titleBar
     */
    private void changeTitleBar() {
        // Tells the host with a null view that the edit ended; the host owns the title bar.
        if (mOnClickEditListener != null) {
            mOnClickEditListener.onOkClick(null);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mView) {
            backEditView();
        }
    }


    /**
     * Compares the edited string with the element's current link (5), return data (11) or text
     * (other codes). If they are equal it steps back; otherwise it shows a notice and stays open.
     * It returns true for codes 0, 5, 6, 9 and 11.
     */
    @Deprecated
    private boolean dealEditText() {
        boolean isKey = false;
        if (mType == 0 || mType == 6
                || mType == 5 || mType == 9
                || mType == 11) {
            isKey = true;
            String showText = ((MakaEditTextView) mMakaAnimation).getShowEditText().getText().toString();
            if (mType == 5 ? mMakaOperateView.getButtonUrl().equals(showText)
                    : mType == 11 ? mMakaOperateView.getPushBackValues().equals(showText)
                    : mMakaOperateView.getText().equals(showText)) {
                backEditView();
            } else {
                ToastUtil.showNormalMessage(R.string.maka_text_you_have_edit);
            }
        }
        return isKey;
    }

    /**
     * Returns true when no panel or only the home bar is showing, so the caller handles the back
     * key itself. Otherwise it acts like a tap on the mask and returns false.
     */
    public boolean onIsKeyBack() {
        boolean isKey = false;
        if (mMakaAnimation == null || mMakaAnimation == mMakaEditHomeView) {
            isKey = true;
        } else {
            onClick(mView);
        }
        return isKey;
    }

    /**
     * Returns to the element's control panel when one exists for `mType`; otherwise it updates the
     * title bar and closes to the home bar.
     */
    public void backEditView() {
        if(!isJumpTpOtherEdit()){
            changeTitleBar();
            close();
        }
    }

    /**
     * Does nothing if the home bar is already current. Otherwise it closes the panel, clears the
     * element's border, shows the home bar and moves the preview up. `mType` is left as it was.
     */
    public void close() {
        mView.setClickable(false);
        if (mMakaEditHomeView != mMakaAnimation) {
            if (mMakaAnimation != null) {
                mMakaAnimation.close();
            }
            closeBorderView();
            mMakaAnimation = mMakaEditHomeView;
            mMakaAnimation.show();
            mShowView.moveTopUp(mOnClickEditListener.getTop());
        }

    }

    /**
     * Maps a sub-editor code to its parent panel: 0 or 2 to 14, 1, 5 or 6 to 16, 9 or 10 to 17,
     * and 11 to 10. Example: going back while editing a button link (5) opens the button control
     * panel (16) and returns true. Control panels and other codes have no parent, so it returns
     * false and the caller closes to the home bar.
     */
    private boolean isJumpTpOtherEdit() {
        int targetType = -1;
        boolean isJump = true;//设置为TRUE，直接跳转到对应的界面、无需销毁自身
        switch (mType) {
            case 0:
            case 2: targetType = 14;break;
            case 1:
            case 5:
            case 6: targetType = 16;break;
            case 9:
            case 10: targetType = 17;break;
            case 11: targetType = 10;break;
            default:
                break;

        }

        if (targetType != -1) {
            mView.setClickable(true);
            show(targetType);

        }else{
            isJump = false;
        }

        return  isJump;
    }

    @Override
    public void onBgClick() {
        mIsBackGround = true;
        mOnClickEditListener.onBgImage();
    }

    /**
     * 设置背景按钮点中样式
     * @param isSelect 是否选中
     */
    public void setBgButtClick(boolean isSelect){
        mMakaEditHomeView.setBgButtonClick(isSelect);
    }

    /**
     * 设置添加按钮点中样式
     * @param isSelect 是否选中
     */
    public void setAddViewClick(boolean isSelect){
        mMakaEditHomeView.setAddButtonClick(isSelect);
    }

    /**
     * 设置页码
     * @param pageNum 页数
     */
    public void setPageNum(int pageNum){
        mMakaEditHomeView.setPagesNum(pageNum);
    }

    /**
     * Set by `onBgClick`, cleared by `show(7)` and `setBgColorCancel`; it decides whether a picked
     * image goes to the background or to an element.
     */
    private boolean mIsBackGround = false;

    public boolean isBackgroundImage(){
        return mIsBackGround;
    }

    /**
     * 单页页面取消设置背景图片的标志
     */
    public void setBgColorCancel(){
        mIsBackGround = false;
    }
    @Override
    public void onMusicClick() {
        String s = "";
        if(mOnClickEditListener.getBgMusicUrl() != null){
            s = mOnClickEditListener.getBgMusicUrl().getId();
        }
        SelectMusicActivity.open(mActivity,s);
        mActivity.overridePendingTransition(R.anim.maka_activity_in, R.anim.maka_activity_no_doing);
    }

    @Override
    public void onPageClick() {
        mView.setClickable(true);
        mShowView.saveNowPagePhoto();
        mMakaEditAllPage.setSelectIndex(mShowView.getPageIndex());
        show(4);
    }

    @Override
    public void onAddTextViewClick() {
        // New elements are created by the preview from a kind string, here "text";
        // `onAddButtonClick` uses "btn".
        mShowView.addMakaView("text");
    }

    @Override
    public void onAddImageViewClick() {
        if (mActivity != null) {
            mActivity.addImageView();
        }
    }

    @Override
    public void onAddButtonClick() {
        mShowView.addMakaView("btn");
    }

    @Override
    public void onAllPageMoveClick(int i) {
        mOnClickEditListener.movePositionPage(i);
    }

    @Override
    public void onAllPageAddClick(int i) {
        addPage();
    }

    @Override
    public void onAllPageDeleteClick(int i) {
        mOnClickEditListener.deleteOnePage(i);
    }

    @Override
    public void addPage() {
        mActivity.showProgressDialog();
        if (mActivity == null) {
            ToastUtil.showFailMessage(R.string.maka_add_one_page_fail);
            mActivity.closeProgressDialog();
        } else {

            String templateId = mActivity.getTemplateId();
            if (templateId != null) {
                DesignNormalActivity.open(mActivity, templateId);
            }
            if (mOnClickEditListener != null) {
                mOnClickEditListener.onAllPageClickAddPage();
            }


        }
    }

    @Override
    public void addTable() {
        // Opens the add-page screen with the argument "6", then tells the host as `addPage` does.
        AddPageActivity.open(mActivity,"6");
        if (mOnClickEditListener != null) {
            mOnClickEditListener.onAllPageClickAddPage();
        }
    }

    @Override
    public void buy() {
        if (!UserManager.isLogin()) {
            mOnClickEditListener.onClickBuy();
            LoginActivity.open(mActivity, 2);
        }
    }

    /**
     * 切换的图片回调
     */
    public void setFileModels(List<ToCutModel> fileModels) {
        if (fileModels != null) {
            MakaOperateView makaOperateView = mMakaOperateView;
            if (makaOperateView != null) {
                makaOperateView.setImageFileNames(fileModels);
            }

        }
    }

    /**
     * 切换的图片回调
     */
    public void setFileModels(ToCutModel fileModel) {
        if (fileModel != null) {

            if(!isBackgroundImage()){
                MakaOperateView makaOperateView = mMakaEditChooseImageView.getMakaOperateView();
                if (makaOperateView != null) {
                    makaOperateView.setImageFileName(fileModel);
                }
            }else{
                mShowView.setNowBgImage(fileModel);

                if(mMakaAnimation != null && !(mMakaAnimation instanceof MakaEditBackgroundView)){
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mView.setClickable(true);
                            show(12);
                        }
                    }, 500L);
                }
            }

        }
    }

    /**
     * Serializes the project on the thread-pool executor; `onPostExecute` then hands the JSON to
     * the host on the main thread.
     */
    public void getData(){
        Asy asy = new Asy();
        asy.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    class Asy extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Runs off the main thread and calls back into the activity and preview to gather
            // every page.
            return getPageInfo();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mOnClickEditListener.onSeeProject(s);
        }
    }

    /**
     * Clears the cached form list, lets the preview write its current data back, then wraps pages,
     * music and forms in one `JsonModel` for Gson. Returns an empty string when there are no
     * pages, or when the lists change during serialization and the exception is caught.
     */
    public String getPageInfo(){
        mActivity.getPresenterView().clearFormListModel();//清除外部cache列表数据
        mShowView.getData();
        List<BasePageDataModel> allBasePageDataModels = mActivity.getPresenterView().getPageDataModel();
        String data = "";
        if(allBasePageDataModels != null && allBasePageDataModels.size() != 0){
            JsonModel jsonModel = new JsonModel();
            jsonModel.setJson(allBasePageDataModels);
            jsonModel.setMusic(mActivity.getBgMusicUrl());
            jsonModel.setForm(mActivity.getPresenterView().getFormListModel());
            try{
                Gson serializer = new Gson();
                data = serializer.toJson(jsonModel);
            }catch (ConcurrentModificationException e){
                e.printStackTrace();
            }
            Log.i(TAG, "data=" + data);
        }
        return data;
    }

    @Override
    public void onAddBackgroundImage() {
        onChangeBackgroundImage();
    }

    @Override
    public void onChangeBackgroundImage() {
        onBgClick();
    }

    @Override
    public void moveBackgroundImage() {
        show(13);
    }

    /***====mMakaTextColntrolView接口函数====*/
    @Override
    public void onClickShowTextContent() {
        show(0);
    }

    @Override
    public void onClickShowTextStyle() {
        show(2);
    }
    @Override
    public void onClickDeleteText() {
        // Every delete callback here goes to `showDeleteViewRemindBox`, which removes the element
        // immediately.
        showDeleteViewRemindBox(R.string.maka_ok_delete_text);
    }

    /***====mMakaPictureControlView接口函数====*/
    @Override
    public void onClickChangePicture() {

    }

    @Override
    public void onClickCutPicture() {

    }

    @Override
    public void onClickDeletePicture() {
        showDeleteViewRemindBox(R.string.maka_ok_delete_image);
    }

    /***====mMakaButtonControlView接口函数====*/
    @Override
    public void onClickButtonText() {
        show(6);
    }

    @Override
    public void onClickEditButtonLink() {
        show(5);
    }

    @Override
    public void onClickEditButtonStyle() {
        show(1);
    }

    @Override
    public void onClickButtonDelete() {
        showDeleteViewRemindBox(R.string.maka_ok_delete_button);
    }

    /***====mMakaFormControlView接口函数====*/
    @Override
    public void onClickShowFormText() {

        show(9);
    }

    @Override
    public void onClickShowFormStyle() {

        show(10);
    }

    @Override
    public void onDeleteImageView() {
        showDeleteViewRemindBox(R.string.maka_ok_delete_image);
    }

    /**
     * Calls `newStep` on the activity, then steps back while the element is still selected so its
     * border is cleared. Only after that is the element removed from the page and the selection
     * cleared.
     */
    public void showDeleteViewRemindBox(int content){
        mActivity.newStep();
        backEditView();
        mShowView.deleteMakaView(mMakaOperateView);
        mMakaOperateView = null;
    }

    @Override
    public void onRemindItemClick(int type, int itemCode) {
        // Only dialog type 2 deletes; it follows the same step-back-then-remove order.
        if (type == 2) {
            backEditView();
            mShowView.deleteMakaView(mMakaOperateView);
            mMakaOperateView = null;
        }
    }

    /**
     * Clears the selection border of the current element; no element means no action.
     */
    public void closeBorderView() {
        if (mMakaOperateView != null) {
            mMakaOperateView.setSelect(false);//关闭边框选中
        }
    }
    //保存时的回调
    public interface OnClickEditListener {
        public void onOkClick(View view);
        public void onClickSave();
        public void onClickBuy();
        public void onSeeProject(String data);
        public int pageSize();
        public void movePositionPage(int position);
        public void deleteOnePage(int position);
        public void onAllPageClickAddPage();
        public void addOnePage(BasePageDataModel basePageDataModel);
        public void onBgImage();
        public MusicModel getBgMusicUrl();
        public String getTemplateId();
        public float getTop();
    }
}
