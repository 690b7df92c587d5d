/*
 * Holds one selected child and the state for dragging or resizing it. prepareMove picks the target
 * from a StayViewInfo tag, startMove clamps proposed coordinates into MoveInfo, and MoveInfo.clear
 * resets them. DragSizeInfo.init snapshots the child and sets the anchor, setViewSize turns finger
 * deltas into candidate bounds, keeping the aspect ratio on corner handles, and DragSizeInfo.clear
 * ends the resize by asking the child to store its size data. Both flows call
 * setViewPagerScroll(true) once a target is known and setViewPagerScroll(false) on clear.
 */
package com.garlanex.app.view.createproject.makaview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.garlanex.app.view.createproject.makainterface.MakaOperateView;
import com.garlanex.app.view.createproject.view.MakaViewPager;

/*
 *
拖动组件 可以放置其他组件 主要用于扩展拖动
 */
public class MakaDragGroupView extends MakaView{
    public MakaDragGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    public MakaDragGroupView(Context context){
        this(context,null);
    }

    public void addView(View child, int index,boolean isMove){
        super.addView(child,index);
    }
    /**
     * Stores the target v and its move flag as the tag of view for prepareMove to read back; a
     * null view is skipped.
     */
    private void setOnTouchListener(View view, View v,boolean isMove) {
        StayViewInfo stayViewInfo = new StayViewInfo(v,isMove);
        if(view != null) {
            view.setTag(stayViewInfo);
        }
    }
    /**
     * 处理触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    protected MakaSelectBorderView mSelectBorderView = null;
    @Override
    public MakaSelectBorderView getSelectBorderView(){
        return mSelectBorderView;
    }
    /**
     * Derives candidate bounds from the finger's offset since the anchor in mDragSizeInfo, one
     * rule per handle; corner handles keep the aspect ratio via getBaseViewXY and react only along
     * the diagonal they control.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private void setViewSize(MotionEvent event) {

        float motionX = event.getX();
        float motionY = event.getY();
        int x = (int) (motionX - mDragSizeInfo.motionEventX);
        int y = (int) (motionY - mDragSizeInfo.motionEventY);

        if (mHaveSelectView != null) {
            MakaOperateView makaBaseView =  (MakaOperateView)mHaveSelectView;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mHaveSelectView.getLayoutParams();
            int L = lp.leftMargin;
            int T = lp.topMargin;
            int W = lp.width;
            int H = lp.height;
            // Side handles change width only: x = 20 on the left handle turns L 100, W 300 into L
            // 120, W 280.
            if (mDragSizeInfo.orientation == DragSizeInfo.LEFT) {//黄圈 左中
                L = L + x;
                W = W - x;
            } else if (mDragSizeInfo.orientation == DragSizeInfo.RIGHT) {//黄圈  右中
                W = W + x;
            } else if (mDragSizeInfo.orientation == DragSizeInfo.RIGHT_BOTTOM) {//黄圈 右下
                // Same-sign deltas grow or shrink the child; a mixed diagonal is ignored, and a
                // scaled component that rounds to zero returns without moving the anchor.
                if(x>0 && y >0 || x <0 && y < 0){
                    int[] baseViewXY = getBaseViewXY(makaBaseView, x, y);
                    int vx = baseViewXY[0];
                    int vy = baseViewXY[1];
                    if(vx == 0 || vy == 0){
                        return;
                    }
                    H = H + vy;
                    W = W + vx;
                }
            }  else if (mDragSizeInfo.orientation == DragSizeInfo.RIGHT_TOP) {
                // Up-right grows and down-left shrinks; absolute values are scaled and the top
                // edge moves opposite to the height.
                if(x>0 && y <0){
                    int[] baseViewXY = getBaseViewXY(makaBaseView, Math.abs(x), Math.abs(y));
                    int vx = baseViewXY[0];
                    int vy = baseViewXY[1];
                    if(vx == 0 || vy == 0){
                        return;
                    }
                    T =T-vy;
                    H = H+vy;
                    W = W + vx;
                }else if(x<0 && y >0){
                    int[] baseViewXY = getBaseViewXY(makaBaseView, Math.abs(x), Math.abs(y));
                    int vx = baseViewXY[0];
                    int vy = baseViewXY[1];
                    if(vx == 0 || vy == 0){
                        return;
                    }
                    T =T+vy;
                    H = H - vy;
                    W = W -vx;
                }
            } else if (mDragSizeInfo.orientation == DragSizeInfo.LEFT_TOP) {//黄圈 左上
                if (x < 0 && y < 0 || x > 0 && y > 0) {
                    int[] baseViewXY = getBaseViewXY(makaBaseView, x, y);
                    int vx = baseViewXY[0];
                    int vy = baseViewXY[1];
                    if(vx == 0 || vy == 0){
                        return;
                    }
                    T = T + vy;
                    L = L + vx;
                    H = H - vy;
                    W = W - vx;
                }
            }else if (mDragSizeInfo.orientation == DragSizeInfo.LEFT_BOTTOM) {//黄圈 左下
                // Down-left grows the child with its left edge moving out; up-right shrinks it.
                if(x<0 && y >0){
                    int[] baseViewXY = getBaseViewXY(makaBaseView, Math.abs(x), y);
                    int vx = baseViewXY[0];
                    int vy = baseViewXY[1];
                    if(vx == 0 || vy == 0){
                        return;
                    }
                    L = L-vx;
                    H = H+vy;
                    W = W +vx;
                }else if(x>0 && y <0){
                    int[] baseViewXY = getBaseViewXY(makaBaseView, x, Math.abs(y));
                    int vx = baseViewXY[0];
                    int vy = baseViewXY[1];
                    if(vx == 0 || vy == 0){
                        return;
                    }
                    L = L+vx;
                    H = H - vy;
                    W = W - vx;
                }
            }
            // The anchor advances only while the width exceeds 100, and for non-text views the
            // height too; otherwise later deltas keep counting from the old anchor.
            if (mHaveSelectView instanceof MakaTextView) {
                if (W > 100) {
                    mDragSizeInfo.setMotionXY(event);
                }
            } else {
            if ((W > 100) && (H > 100)) {
                    mDragSizeInfo.setMotionXY(event);
            }
            }
        }
    }
    /**
     * Keeps the larger delta and scales the other to the child's ratio: for a 200 x 100 child,
     * (30, 10) gives (30, 15), (4, 10) gives (20, 10), and (-30, -10) gives (-30, -15).
     */
    private int[] getBaseViewXY(MakaOperateView makaBaseView,int x,int y){
        int vx =x;
        int vy = y;
        if(Math.abs(x) > Math.abs(y)){
            vx = x;
            vy = getViewY(makaBaseView,vx);
        }else{
            vy = y;
            vx = getViewX(makaBaseView, vy);
        }
        return new int[]{vx,vy};
    }
    /**
     * A zero y returns 0 before dividing; a nonzero y needs a nonzero height to avoid
     * ArithmeticException.
     */
    private int getViewX(MakaOperateView makaBaseView, int y) {

        return y == 0 ? 0:makaBaseView.getViewWidth() * y/makaBaseView.getViewHeight();
    }

    /**
     * Integer division truncates: for a 300 x 200 child, x 1 gives 0, which makes the resize
     * branches return early.
     */
    private int getViewY(MakaOperateView makaBaseView, int x) {

        return x == 0 ? 0:makaBaseView.getViewHeight() * x/makaBaseView.getViewWidth();
    }

    /**
     * Uses getX and getY, so translation counts; edges fall outside because the comparisons are
     * strict, and no selected child gives false.
     */
    private boolean isSelectViewTouch(MotionEvent event) {
        boolean isTouch = false;
        if (mHaveSelectView != null) {

            float left = mHaveSelectView.getX();
            float top = mHaveSelectView.getY();
            float right = left + mHaveSelectView.getWidth();
            float bottom = top + mHaveSelectView.getHeight();
            float X = event.getX();
            float Y = event.getY();
            if (left < X && X < right && top < Y && Y < bottom) {
                isTouch = true;
            }

        }
        return isTouch;
    }

    /**
     * A tolerance check where 5 and 14.9 match but 5 and 15 do not.
     */
    private boolean isOkXY(float xy1,float xy2){
        float mOffsetXY = 10;
        return Math.abs(xy1-xy2) < mOffsetXY;
    }

    class StayViewInfo {
        public View v;
        private boolean isMove;

        public StayViewInfo(View v, boolean isMove) {
            this.v = v;
            setIsMove(isMove);
        }

        public void setIsMove(boolean isMove) {
            this.isMove = isMove;
        }

        public boolean getIsMove() {
            return isMove;
        }

    }
    /**
     * 准备移动
     * @param view view
     */
    public void prepareMove(View view){
        // The tag must be a StayViewInfo from setOnTouchListener, or this throws; only a movable
        // target is recorded, and only then is setViewPagerScroll(true) called.
        StayViewInfo stayViewInfo = (StayViewInfo) view.getTag();
        boolean move = stayViewInfo.getIsMove();
        if(move ) {
            View v = stayViewInfo.v;
            mMoveInfo.v = v;
            setViewPagerScroll(true);
        }

    }
    /**
     * Must implement MakaOperateView, since setViewSize and DragSizeInfo.clear cast it.
     */
    private View mHaveSelectView = null;

    public void setHaveSelectView(View haveSelectView) {
        this.mHaveSelectView = haveSelectView;
    }

    /**
     * moveL and moveT hold -100 until a position is computed, and clear checks that value.
     */
    @SuppressWarnings("FieldCanBeLocal")
    class MoveInfo{
        public View v;
        public int moveL = -100;
        public int moveT = -100;
        public float childX = -1;
        public float childY = -1;
        public boolean isDrag = false;
        public boolean mIsSetChild = false;
        /**
         * getWidth here resolves to the enclosing group, as MoveInfo has no such method.
         */
        public int getLeft(float eventX,View v){
            return getBestParams((int) eventX, v.getWidth(), getWidth());
        }
        public int getLeft(float eventX){
            return moveL = getLeft(eventX,v);
        }
        public int getTop(float eventX,View v){
            return getBestParams((int) eventX, v.getHeight(), getHeight());
        }
        public int getTop(float eventX){
            return moveT = getTop(eventX,v);
        }
        /**
         * Keeps at least 5% of the group's height of the child inside the parent on either axis.
         * With child 200, parent 1000 and height 1000, minXY is 150, so 900 stays 900, 1000
         * becomes 950 and -200 becomes -150.
         */
        private int getBestParams(int eventXY,int cild,int paret){//未来点，子view宽高，父view宽高
            int minXY = cild - (int) (getHeight() * 0.05);
            int maxBound = (minXY < 0 ? 0 : minXY) + paret;
            int maxXY = eventXY + cild;
            if(maxXY < maxBound){
                if(eventXY  < -minXY){
                    return  eventXY = -minXY;
                }
            }else{
                return  eventXY = maxBound - cild;
            }
            return eventXY;
        }
        public boolean isMove(){
            return v != null;
        }

        /**
         * True only when a target had both positions computed, which also ends the border's move
         * state for a MakaOperateView target; every call then resets the fields, with childX and
         * childY going to 0, and calls setViewPagerScroll(false).
         */
        public boolean clear(){
            boolean isTouch = false;
            if((v!=null) && moveT != -100 && moveL != -100){
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                if(v instanceof MakaOperateView) {
                    mSelectBorderView.clearMove();
                }
                isTouch = true;
            }
            childX = 0;childY = 0;moveT= -100;moveL= -100;mIsSetChild=false;v = null;
            setViewPagerScroll(false);
            if(mSelectBorderView!=null){
                mSelectBorderView.setBackgroundColor(Color.TRANSPARENT);
            }
            return isTouch;
        }
        /**
         * Taken once per move, so later events keep the grab offset: a touch at (250, 400) on a
         * target at (200, 300) gives 50 and 100.
         */
        public void setChildXY(MotionEvent event) {
            if(v!=null && !mIsSetChild) {
                MakaDragGroupView.this.mMoveInfo.childX = event.getX() - v.getX();
                MakaDragGroupView.this.mMoveInfo.childY = event.getY() - v.getY();
                mIsSetChild = true;
            }
        }
    }
    class  DragSizeInfo{
        public float motionEventX = 0;//鼠标点击时的X
        public float motionEventY = 0;//鼠标点击时的Y
        public int orientation;//当前的orientation表示当前鼠标拖动状态
        public static final int LEFT = 1;
        public static final int RIGHT = 2;
        public static final int LEFT_TOP = 3;
        public static final int RIGHT_TOP = 4;
        public static final int RIGHT_BOTTOM = 5;
        public static final int LEFT_BOTTOM = 6;
        public int left = 0;//按下时控件距离左边的距离
        public int right = 0;//按下时控件距离右边的距离
        public int top = 0;//按下时控件距离顶渐的距离
        public int bottom = 0;//按下时控件距离底部的距离
        public FrameLayout.LayoutParams params;

        public DragSizeInfo(){

            params =  new FrameLayout.LayoutParams(0,0);
        }
        /**
         * Enters DRAG_VIEW_SIZE mode and anchors at the touch; a selected child's left and right
         * edges and its layout margins and size are copied into params.
         */
        public void init(MotionEvent event){
            mType = DRAG_VIEW_SIZE;
            setMotionXY(event);//将手指坐标传进去
            if(mHaveSelectView != null){
                left = mHaveSelectView.getLeft();
                right = mHaveSelectView.getRight();
                setViewPagerScroll(true);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mHaveSelectView.getLayoutParams();
                params.topMargin = layoutParams.topMargin;
                params.leftMargin = layoutParams.leftMargin;
                params.width = layoutParams.width;
                params.height = layoutParams.height;
            }
        }
        public void setMotionXY(MotionEvent event){
            motionEventX = event.getX();
            motionEventY = event.getY();
        }
        /**
         * Returns the anchor, orientation and mType to idle values, calls
         * setViewPagerScroll(false) and asks the selected child to store its size data.
         */
        public void clear(){
            motionEventX = 0;
            motionEventY = 0;
            orientation = -1;
            mType = -1;
            left = 0;
            right = 0;
            top = 0;
            bottom = 0;
            setViewPagerScroll(false);

            if(mHaveSelectView!=null){
                ((MakaOperateView) mHaveSelectView).setViewSizeData();
            }
        }
    }
    private DragSizeInfo mDragSizeInfo;
    private MoveInfo mMoveInfo;
    int DRAG_VIEW_SIZE = 0;
    private int mType = -1;
    private float[] XY = new float[2];

    /**
     * eventX and eventY are taken as the proposed left and top; nothing happens until prepareMove
     * has recorded a target.
     */
    private void startMove(float eventX,float eventY){
        if((mMoveInfo.v != null || mMoveInfo.isMove()) ){
            mMoveInfo.getLeft(eventX);
            mMoveInfo.getTop(eventY);
        }
    }
    /**
     * Gives 0 without a MoveInfo and -100 before a position is computed.
     */
    public int getMoveingViewX(){
        return mMoveInfo == null?0:mMoveInfo.moveL;
    }
    public int getMoveingViewY(){
        return mMoveInfo == null?0:mMoveInfo.moveT;
    }
    /**
     * No effect without an activity or a pager.
     */
    private void setViewPagerScroll(boolean isNoScroll){
        if(mActivity != null){
            MakaViewPager viewPager = mActivity.getViewPager();
            if(viewPager!= null)
                viewPager.setNoScroll(isNoScroll);

        }
    }
}
