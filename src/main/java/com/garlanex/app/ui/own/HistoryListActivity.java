/*
 * Presents purchase history and recharge history as two pages of a ViewPager. A two-option
 * TemplateOptionView in the title bar is kept in step with the pager in both directions. Tapping
 * the left or right option moves the pager to page 0 or 1, and swiping to a page selects the
 * matching option.
 */
package com.garlanex.app.ui.own;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.garlanex.app.R;
import com.garlanex.app.adapter.HomePagerAdapter;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.view.homepage.TemplateOptionView;

public class HistoryListActivity extends MakaCommonActivity implements TemplateOptionView.SelectListener {
    private HomePagerAdapter mHomePageAdapter;
    private ViewPager mViewPager;
    TemplateOptionView mOptionView;
    /**
     * Index 0 holds purchase history and index 1 holds recharge history; these indices match the
     * pager pages and the left/right options.
     */
    public Fragment[] mFragments = new Fragment[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No title resource is passed (-1); the bar shows an option view instead, and mBarView is
        // used only after the base onCreate returns.
        super.onCreate(savedInstanceState, R.layout.activity_history, -1);
        mBarView.setOptionView(1);
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, HistoryListActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();

        mViewPager = (ViewPager) findViewById(R.id.viewpager1);
        // The option view is looked up inside the bar view, not in the activity layout.
        mOptionView = (TemplateOptionView) mBarView.findViewById(R.id.option_view);
        mOptionView.setmSelectListener(this);

    }

    @Override
    protected void setViewData() {
        BuyHistoryFragment frag1 = BuyHistoryFragment.newInstance();
        RechargeHistoryFragment frag2 = RechargeHistoryFragment.newInstance();

        mFragments[0] = frag1;
        mFragments[1] = frag2;
        // The adapter gets the array filled just above, so both fragments exist before the pager
        // is attached.
        mHomePageAdapter = new HomePagerAdapter(getSupportFragmentManager(), mFragments);

        mViewPager.setAdapter(mHomePageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Mirrors a swipe onto the option view so the highlighted option follows the
                // visible page.
                mOptionView.selectItem(arg0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onSelectLeft() {
        // Left option means page 0, purchase history.
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onSelectRight() {
        // Right option means page 1, recharge history.
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void closeLoadDataNullView() {

    }

    @Override
    public void showLoadDataNullView() {

    }
}
