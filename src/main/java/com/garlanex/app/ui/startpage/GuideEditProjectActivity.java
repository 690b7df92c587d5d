/*
 * Shows the project-editing guide as pages in a ViewPager with a row of dot images below, and
 * closes when the close view is tapped. onPageSelected keeps the dots in step with the page by
 * remembering the highlighted index in mPoint. The pager listener is added in initData, after
 * initView has found both views.
 */
package com.garlanex.app.ui.startpage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlanex.app.R;
import com.garlanex.app.adapter.starthome.FragmentGuideEditProjectAdapter;
import com.garlanex.app.util.activity.ActivityIntent;
import com.garlanex.app.util.activity.MakaCommonActivity;

/**
 * Класс: Руководство по редактированию проекта
 */
public class GuideEditProjectActivity extends MakaCommonActivity
        implements ViewPager.OnPageChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_guide_edit_project);
    }

    /**
     * Интерфейс переключения
     */
    private ViewPager mViewPager = null;

    /**
     * Индикатор страниц
     */
    private LinearLayout mLayout = null;
    /**
     * Индекс текущей выбранной точки
     */
    private int mPoint = 0;

    @Override
    protected void initView() {
        super.initView();

        this.mViewPager = (ViewPager) findViewById(R.id.myEditProject);
        this.mLayout = (LinearLayout) findViewById(R.id.point);

        //set OnClick
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        this.mViewPager.addOnPageChangeListener(this);
        this.mViewPager.setAdapter(new FragmentGuideEditProjectAdapter(this.getSupportFragmentManager()));

    }

    public static void open(Activity activity) {
        ActivityIntent.startIntent(activity, GuideEditProjectActivity.class);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // Selecting the page that is already highlighted changes nothing. Going from page 0 to
        // page 2 gives child 2 the solid drawable, dims child 0 and stores 2. mLayout needs an
        // ImageView child for every page index.
        if (i != this.mPoint) {
            ((ImageView) this.mLayout.getChildAt(i)).setImageResource(R.drawable.maka_bg_green_circle);
            ((ImageView) this.mLayout.getChildAt(this.mPoint)).setImageResource(R.drawable.maka_bg_green_circle_alpha_70);
            this.mPoint = i;

        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    public void onStartCreateProject(View v) {
        this.finish();
    }

    /**
     * Every click handled here finishes the guide; the close view registered in initView is the
     * view that routes clicks to this method.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        this.onStartCreateProject(v);
    }
}
