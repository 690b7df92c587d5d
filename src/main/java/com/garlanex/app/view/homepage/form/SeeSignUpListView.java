/*
 * Lists the forms' sign-up summaries on top of MakaListView and reports false from isLoadMore.
 * Each row is a new ItemSeeSignUpView that gets its listener from this list, and setViewData hands
 * the row its SeeSignUpModel.
 */
package com.garlanex.app.view.homepage.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.garlanex.app.model.homepage.form.SeeSignUpModel;
import com.garlanex.app.ui.homepage.form.OnItemSeeSignUpClickListener;
import com.garlanex.app.util.view.MakaListView;

/**
 * 查看报名表单的ListView
 */

public class SeeSignUpListView extends MakaListView<SeeSignUpModel> {

    private OnItemSeeSignUpClickListener mItemSeeSignUpClickListener ;

    /**
     * 设置监听器
     *
     * @param mItemSeeSignUpClickListener
     */
    public void setmItemSeeSignUpClickListener(OnItemSeeSignUpClickListener mItemSeeSignUpClickListener) {
        this.mItemSeeSignUpClickListener = mItemSeeSignUpClickListener;
    }
    
    public SeeSignUpListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected boolean isLoadMore() {
        return false;
    }

    @Override
    public View createView(int position,SeeSignUpModel model) {

        ItemSeeSignUpView seeSignUp = new ItemSeeSignUpView(getContext());
        // Rows fill the width and wrap their content height.
        seeSignUp.setLayoutParams(new AbsListView.LayoutParams(-1, -2));

        // Only a listener already set on this list is passed on; otherwise the row keeps its
        // context-based default, and rows created earlier are not updated.
        if (mItemSeeSignUpClickListener != null){
            seeSignUp.setmOnItemSeeSignUpClickListener(mItemSeeSignUpClickListener);
        }
        return seeSignUp;
    }

    @Override
    public void setViewData(View view, int position,SeeSignUpModel model) {
        // Views of any other type are left unbound.
        if (view instanceof ItemSeeSignUpView  ){
            SeeSignUpModel item = model;
            ItemSeeSignUpView userView = (ItemSeeSignUpView) view;
            userView.setData(item);
        }
    }

    @Override
    public int getItemCount() {
        return 0;
    }


}
