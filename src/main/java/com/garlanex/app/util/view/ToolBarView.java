/*
 * Turns a vertical LinearLayout into a collapsing header: the height of its first child follows
 * finger drags between 88 dp and 240 dp, while the second child holds the content, usually a list.
 * dispatchTouchEvent grows the header on downward drags only while the attached list shows its
 * first item, and shrinks it on upward drags down to the minimum. On release an animation snaps
 * the header to whichever bound its height is closer to. Height changes are reported to an
 * optional listener as a ratio from 0 to 1.
 */
package com.garlanex.app.util.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public class ToolBarView extends LinearLayout {

    private static final String TAG = ToolBarView.class.getSimpleName();
    private float beginY;
    private float lastY;
    private AbsListView mListView;
    private ViewGroup mViewBottom;
    View mViewTop;
    /**
     * Starts true, so the header can grow before any scroll callback has arrived.
     */
    private boolean mViewBottomAtTop = true;
    private OnTopHeightChangeListener mOnTopHeightChangeListener;
    /**
     * Header bounds in pixels: at density 2 they are 176 and 480, and their midpoint of 328
     * decides which way the release animation goes.
     */
    int mTopMinHeight;
    int mTopMaxHeight;

    public ToolBarView(Context context) {
        super(context);
        initParam();
    }

    public ToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParam();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ToolBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initParam();
    }

    private void initParam() {
        float mDensity = getContext().getResources().getDisplayMetrics().density;
        mTopMinHeight = (int) (88 * mDensity);
        mTopMaxHeight = (int) (240 * mDensity);
    }

    public AbsListView getmListView() {
        return mListView;
    }

    /**
     * Replaces any scroll listener the list already had; "top" here means the first item is at
     * least partly visible.
     */
    public void setmListView(AbsListView mListView) {
        this.mListView = mListView;
        if(this.mListView != null){
            this.mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (firstVisibleItem == 0) {
                        Log.e("log", "滑到顶部");
                        scrollViewToTop();
                    } else {
                        scrollViewLeaveTop();
                    }
                    if (visibleItemCount + firstVisibleItem == totalItemCount) {
                        Log.e("log", "滑到底部");
                    }
                }
            });
        }
    }

    public OnTopHeightChangeListener getmOnTopHeightChangeListener() {
        return mOnTopHeightChangeListener;
    }

    public void setmOnTopHeightChangeListener(OnTopHeightChangeListener mOnTopHeightChangeListener) {
        this.mOnTopHeightChangeListener = mOnTopHeightChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs on the first measure only: it takes child 0 as the header and child 1 as the bottom
        // group, and forces the header to full height. The layout therefore needs at least two
        // children, the second being a ViewGroup.
        if(mViewTop == null){
            mViewTop = getChildAt(0);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mTopMaxHeight);
            mViewTop.setLayoutParams( layoutParams);
            mViewBottom = (ViewGroup) getChildAt(1);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is passed on to super afterwards, so the list keeps scrolling while the
        // header resizes.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                beginY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A lastY of 0 marks the first move of a gesture, since ACTION_UP resets it, so
                // the delta is measured from the down position.
                if (lastY == 0) {
                    lastY = beginY;
                }
                int Temp = (int) (ev.getY() - lastY);
                LayoutParams layoutParams = (LayoutParams) mViewTop.getLayoutParams();
                // Example: a finger moving from 500 to 520 gives Temp 20, which grows the header
                // only if the list is at its top. A move to 480 gives -20, which shrinks it only
                // while it is above the minimum. When a move is skipped, lastY stays put, so the
                // skipped distance counts toward the next move.
                if(Temp > 0 && mViewBottomAtTop || Temp < 0 && layoutParams.height > mTopMinHeight){
                    layoutParams.height += Temp;
                    callHeight(layoutParams);
                    if (layoutParams.height > mTopMaxHeight) {
                        layoutParams.height = mTopMaxHeight;
                    }
                    if (layoutParams.height < mTopMinHeight) {
                        layoutParams.height = mTopMinHeight;
                    }
                    mViewTop.setLayoutParams(layoutParams);
                    lastY = ev.getY();
                }else{
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                startRightAnimation();
                lastY = 0;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Maps height to 0 at the minimum and 1 at the maximum: with bounds 176 and 480, a height of
     * 328 gives 0.5.
     */
    final void callHeight(LayoutParams params) {
        if (mOnTopHeightChangeListener != null) {
            float ratio = (float) (params.height - mTopMinHeight) / (float) (mTopMaxHeight - mTopMinHeight);
            mOnTopHeightChangeListener.onTopHeightChange(ratio);
        }
    }

    int leftHeight;
    boolean animationOn;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startRightAnimation() {
        // The animated PointF only carries the animation. The evaluator acts as a per-frame
        // callback that writes the header height itself over the 200 ms run.
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(200);
        valueAnimator.setObjectValues(new PointF(mViewTop.getWidth(), mViewTop.getHeight()));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {

            @Override
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                if (fraction == 0) {
                    animationOn = true;
                }
                PointF pointF = new PointF(mViewTop.getWidth(), mViewTop.getHeight());
                LinearLayout.LayoutParams params = (LayoutParams) mViewTop.getLayoutParams();
                // leftHeight is fixed on the first frame as the distance to the chosen bound and
                // cleared on the last. Example: a header at 400 is past 328, so leftHeight becomes
                // 80, and at fraction 0.5 the height is 480 - 40 = 440.
                if(params.height >= (mTopMaxHeight + mTopMinHeight) / 2 ){
                    if (leftHeight == 0) {
                        leftHeight = mTopMaxHeight - mViewTop.getHeight();
                    }
                    params.height = (int) (mTopMaxHeight - leftHeight * (1 - fraction));
                }else{
                    if (leftHeight == 0) {
                        leftHeight = mViewTop.getHeight() - mTopMinHeight;
                    }
                    params.height = (int) (mTopMinHeight + leftHeight * (1 - fraction));
                }
                mViewTop.setLayoutParams(params);
                callHeight(params);
                if(fraction == 1){
                    leftHeight = 0;
                    animationOn = false;
                }
                return pointF;
            }
        });
        valueAnimator.start();
    }

    public void scrollViewToTop() {
        mViewBottomAtTop = true;
    }

    public void scrollViewLeaveTop() {
        mViewBottomAtTop = false;
    }

    /**
     * Uses the same midpoint test as the release animation, and looks up child 0 itself if no
     * measure has run yet.
     */
    public boolean isSmall(){
        boolean result = false;
        if(mViewTop == null){
            mViewTop = getChildAt(0);
        }
        if(mViewTop.getHeight() <( mTopMaxHeight + mTopMinHeight) / 2){
            result = true;
        }
        return result;
    }

    public interface OnTopHeightChangeListener {
        void onTopHeightChange(float fraction);
    }

}
