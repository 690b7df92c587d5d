/*
 * Builds a closing page with three bordered, centred text tiles stacked vertically, for buying,
 * adding a page and adding a form. Each tile routes its click to this view's single onClick. That
 * method compares the clicked view by identity and calls the matching method of the callback set
 * through setOnLastPageClick.
 */
package com.garlanex.app.view.createproject;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.view.createproject.makaview.MakaView;

/**
 * 作品最后的附加页：购买模板、添加页面、添加表单页
 */
public class MakaLastPageView extends MakaView implements View.OnClickListener {

    public interface OnLastPageClick {
        void addPage();

        void addTable();

        void buy();
    }

    private OnLastPageClick mOnLastPageClick;

    private TextView mBuyView;

    private TextView mAddPageView;

    private TextView mAddTableView;

    public MakaLastPageView(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The order of these calls is the on-screen order, top to bottom.
        mBuyView = addTile(layout, R.string.maka_buy_now);
        mAddPageView = addTile(layout, R.string.maka_add_on_page);
        mAddTableView = addTile(layout, R.string.maka_form);
        addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private TextView addTile(LinearLayout layout, int text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.maka_border_979797);
        view.setOnClickListener(this);
        // 16 dp in pixels, e.g. 48 px at density 3. It is used for the inner padding and as the
        // gap above each tile.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = padding;
        layout.addView(view, params);
        return view;
    }

    public void setOnLastPageClick(OnLastPageClick onLastPageClick) {
        mOnLastPageClick = onLastPageClick;
    }

    /** 模板已购买或无需购买时去掉购买入口 */
    public void removeBuyView() {
        // GONE rather than INVISIBLE, so the remaining two tiles close the gap and stay centred.
        mBuyView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Clicks before a callback is set are dropped, not queued.
        if (mOnLastPageClick == null) {
            return;
        }
        if (view == mBuyView) {
            mOnLastPageClick.buy();
        } else if (view == mAddPageView) {
            mOnLastPageClick.addPage();
        } else if (view == mAddTableView) {
            mOnLastPageClick.addTable();
        }
    }
}
