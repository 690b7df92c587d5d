/*
 * Runs the start-up guide as vertical pages and leaves it for LiteHomeActivity, opened with 2, in
 * three ways: tapping the jump text, the page fragment's callback, or an upward drag once the page
 * at index 2 is selected. onPageSelected sets mIsMove, and dispatchTouchEvent feeds touches to the
 * gesture detector only while it is true. MyGestureListener turns a long enough upward drag into
 * startActivity. The back key is swallowed, so the guide cannot be left with it.
 */
package com.garlanex.app.ui.startpage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.adapter.starthome.FragmentGuidePageAdapter;
import com.garlanex.app.adapter.starthome.GuidePageFragment;
import com.garlanex.app.ui.lite.LiteHomeActivity;
import com.garlanex.app.util.activity.ActivityIntent;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.view.VerticalViewPager;

/**
 * Класс: Страница руководства
 */
public class GuidePageActivity extends MakaCommonActivity implements ViewPager.OnPageChangeListener, GuidePageFragment.OnGuiPageListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_guidepage);
    }

    private VerticalViewPager mViewPager = null;

    private GestureDetectorCompat mGestureDetectorCompat;

    private MyGestureListener mMyGestureListener;

    private TextView mTextView;

    /**
     * Set once startActivity has navigated, so repeated scroll callbacks during one drag open the
     * home page only once.
     */
    private boolean mIs = false;

    private boolean mIsMove = false;

    @Override
    protected void initView() {
        super.initView();
        this.mViewPager = (VerticalViewPager) this.findViewById(R.id.viewpager);
        this.mTextView = (TextView) this.findViewById(R.id.jumpTextView);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        this.mViewPager.setOnPageChangeListener(this);
        FragmentGuidePageAdapter fragmentGuidePageAdapter = new FragmentGuidePageAdapter(getSupportFragmentManager());
        fragmentGuidePageAdapter.setOnGuideListener(this);
        this.mViewPager.setAdapter(fragmentGuidePageAdapter);
        this.mTextView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        this.mMyGestureListener = new MyGestureListener();
        this.mGestureDetectorCompat = new GestureDetectorCompat(this, mMyGestureListener);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // Only the page at index 2 enables the swipe-up exit; selecting any other page turns it
        // off again.
        this.mIsMove = i == 2?true : false;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onGuiPageClick() {
        LiteHomeActivity.open(this, 2) ;
        this.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event first, but the event still goes to super, so the pager
        // keeps scrolling normally.
        if(this.mIsMove) {
            this.mGestureDetectorCompat.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true without calling super keeps Activity's default back handling, which runs
        // on key up, from finishing the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK)
            return true ;

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Класс жестов
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Screen y grows downward, so a negative difference means the finger moved up.
            // Starting at y 800 and reaching 740 gives -60, which passes the 50-pixel threshold.
            if(e2.getY() - e1.getY() < -50)
                startActivity();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }


    public static void open(Activity activity) {
      ActivityIntent.startIntent(activity , GuidePageActivity.class);
    }

    /**
     * Обработка нажатия
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v) ;
        if(v == this.mTextView)
            this.onGuiPageClick();
    }

    /**
     * Перейти на главную страницу (один раз)
     */
    private void startActivity() {
        if(!this.mIs) {
            this.mIs = true;
            this.onGuiPageClick();

            // This runs right after finish() inside onGuiPageClick, so the swipe exit uses the
            // custom enter animation.
            overridePendingTransition(R.anim.maka_activity_in , R.anim.maka_activity_no_doing);
        }
    }

}
