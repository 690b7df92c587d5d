/*
 * Lists the sign-ups of a form as fixed-height rows on top of MakaListView. createView inflates
 * each row, and setViewData fills it from a FormItemSignUpListModel and wires the row's tag icon
 * to an OnItemListener. initView links a sign-up layout whose background turns transparent while
 * the parent is dragged. The first binding with data closes the refresh and turns that layout
 * white again 400 ms later.
 */
package com.garlanex.app.view.homepage.form;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.homepage.form.FormItemSignUpListModel;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.util.view.MakaListView;

/**
 * 表单的用户详情的ListView控件
 */

public class FormDetailedListView extends MakaListView<FormItemSignUpListModel> {


    View mViewLayout ;
    OnItemListener mOnItemListener ;

    public FormDetailedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called once the list has a parent, because that parent receives the touch listener;
     * returning false leaves the touch to other handlers.
     */
    public void initView(final View viewLayoutSignUp){
        this.mViewLayout =viewLayoutSignUp;
        ((View)getParent()).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE){
                    viewLayoutSignUp.setBackgroundColor(Color.TRANSPARENT);
                }
                return false;
            }
        });
    }

    @Override
    public View createView(final int position,FormItemSignUpListModel  model) {

        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_sign_up_list_user_info, null);
        SignUpMoveLinearLayout.setViewLayoutParams(inflate);
        // Rows fill the width and are 45 dp tall.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, SystemUtil.dipTOpx(45));
        inflate.setLayoutParams(layoutParams);
        return inflate;
    }

    @Override
    public void setViewData(View view, final int position,FormItemSignUpListModel  model) {

        ImageView tag = (ImageView) view.findViewById(R.id.tag);
        TextView item11 = (TextView) view.findViewById(R.id.item1_1);
        TextView item21 = (TextView) view.findViewById(R.id.item2_1);
        TextView time1 = (TextView) view.findViewById(R.id.time_1);
        View line = view.findViewById(R.id.line);

        // A null model blanks the texts and hides the time, divider and tag, so the row shows
        // empty.
        if (model == null){
            item11.setText("");
            item21.setText("");
            time1.setText("");
            time1.setVisibility(View.INVISIBLE);
            line.setVisibility(View.INVISIBLE);
            tag.setVisibility(View.INVISIBLE);

        } else {
            FormItemSignUpListModel itemSignUpListModel = model;
           // 表单提交时间item
                time1.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
                tag.setVisibility(View.VISIBLE);
                // The tag's selected state mirrors isTag, and clicking the tag reports this row's
                // position.
                tag.setSelected(itemSignUpListModel.isTag());
                // The second column shows only when the sign-up holds a second field.
                item11.setText(itemSignUpListModel.getUserInfo().get(0));
                item21.setText(itemSignUpListModel.getUserInfo().size() > 1 ? itemSignUpListModel.getUserInfo().get(1) : "");
                time1.setText(StringUtil.getMakaTime(itemSignUpListModel.getTime()));
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemListener != null){
                            mOnItemListener.onItemClick(position);
                        }
                    }
                });
        }

                // isRun lets only one binding through until the delayed task runs. The first
                // non-empty binding clears it and calls closeRefresh; if a layout was linked, that
                // layout turns white 400 ms later and isRun reopens. Without a linked layout isRun
                // stays false, so this step runs only once.
                if (getSize() != 0 && isRun){
                    isRun = false ;
                    closeRefresh();
                    if (mViewLayout != null){
                        // Handler() uses the calling thread's looper, so binding must happen on a
                        // looper thread such as the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mViewLayout.setBackgroundColor(Color.WHITE);
                                isRun = true ;
                            }
                        },400);
                    }
                }
    }

    boolean isRun = true ;



    /**
     * 设置条目标签的点击监听
     */
    public void setOnItemListener(OnItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

    public interface OnItemListener { void onItemClick(final int position) ; }


    @Override
    public int getItemCount() {
        return 0;
    }
}
