/*
 * Shows one text tab per page of a ViewPager inside a horizontally scrolling row and keeps the two
 * in step. setViewPager must be called after the pager has its adapter; it rebuilds the tabs from
 * the adapter's titles and registers as the pager's page listener. Taps set the pager's page. Each
 * page selection marks the matching tab selected, which drives its colour state list, and scrolls
 * that tab towards the centre.
 */
package com.garlanex.app.view.page;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.util.system.ScreenUtil;

/**
 * A scrolling row of tabs, one per page of a ViewPager, titled by the pager adapter's page titles;
 * a tap selects the page and the selected tab follows the pager.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;

    public TabPageIndicator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        mTabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = ScreenUtil.dpToPx(12);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied to a final local so each click listener remembers its own tab's page.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextColor(getResources().getColorStateList(R.color.maka_tab_text));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Marks the initial tab, since no page-selected event has fired yet for the current page.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            mTabLayout.getChildAt(i).setSelected(i == position);
        }
        if (position < mTabLayout.getChildCount()) {
            View tab = mTabLayout.getChildAt(position);
            // Centres the tab: a tab at left 500 and 100 wide in a 400-wide strip scrolls to 350,
            // which puts its centre at 550, the middle of the strip. The scroll view clamps at
            // either end.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
