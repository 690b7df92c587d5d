/*
 * Lets the user pan and pinch-zoom a bitmap behind a fixed crop rectangle and then copy the
 * covered area. The crop rectangle from setCut and the current matrix are shared by four parts:
 * setImageBitmap, which places the image to cover the rectangle; the scale gesture; the drag
 * handling; and cut, which redraws the bitmap through that same matrix. setCut should come before
 * setImageBitmap, since the initial fit and the minimum scale are worked out from it.
 */
package com.garlanex.app.view.createproject;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 裁剪用的图片：拖动、双指缩放图片，裁剪框由 setCut 给出
 */
public class MakaCutImageView extends ImageView {

    public interface NextModel {
        void nextModel();
    }

    /** 最小缩放（图片刚好盖住裁剪框），0 表示按图片计算 */
    public float minScale;

    /** 当前缩放（图片像素到屏幕像素） */
    public float saveScale = 1;

    /** 外部保存的矩阵，设置图片时沿用 */
    public Matrix mSaveMatrix;

    /** 当前矩阵 */
    public Matrix matrix = new Matrix();

    private final RectF mCut = new RectF();

    private NextModel mNextModel;

    private float mLastX;

    private float mLastY;

    private final ScaleGestureDetector mScaleDetector;

    public MakaCutImageView(Context context) {
        this(context, null);
    }

    public MakaCutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps zoom-out: with saveScale 0.5 and minScale 0.4, a factor of 0.7 would give
                // 0.35, so the factor becomes 0.8 and saveScale lands on 0.4.
                if (minScale > 0 && saveScale * factor < minScale) {
                    factor = minScale / saveScale;
                }
                saveScale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setNextModel(NextModel nextModel) {
        mNextModel = nextModel;
    }

    /** 裁剪框位置和大小（本 View 的坐标） */
    public void setCut(int x, int y, int w, int h) {
        mCut.set(x, y, x + w, y + h);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm == null) {
            return;
        }
        if (mSaveMatrix != null) {
            // The saved Matrix object itself becomes the working matrix, so later drags and zooms
            // change it as well.
            matrix = mSaveMatrix;
        } else {
            matrix = new Matrix();
            float cutW = mCut.width() > 0 ? mCut.width() : getWidth();
            float cutH = mCut.height() > 0 ? mCut.height() : getHeight();
            // Centre-crop fit: a 600×400 cut over a 1200×1200 bitmap gives max(0.5, 0.333) = 0.5,
            // so the image is drawn 600×600 centred on the cut.
            float scale = Math.max(cutW / bm.getWidth(), cutH / bm.getHeight());
            // Before layout with no cut both sizes are 0, so the scale is 0 and 1 is used instead.
            if (scale <= 0 || Float.isNaN(scale) || Float.isInfinite(scale)) {
                scale = 1;
            }
            matrix.postScale(scale, scale);
            matrix.postTranslate(mCut.centerX() - bm.getWidth() * scale / 2, mCut.centerY() - bm.getHeight() * scale / 2);
            saveScale = scale;
        }
        if (minScale <= 0) {
            float cover = Math.max(mCut.width() / bm.getWidth(), mCut.height() / bm.getHeight());
            // The floor is the cover scale, lowered to the current scale so a starting image
            // smaller than the cut is not forced to jump in size.
            minScale = cover > 0 ? Math.min(cover, saveScale) : 0;
        }
        setImageMatrix(matrix);
        if (mNextModel != null) {
            // Posted, so the callback runs after this call and the matrix update have finished.
            post(new Runnable() {
                @Override
                public void run() {
                    mNextModel.nextModel();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(matrix);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // When one of two fingers lifts, the last point is taken from the finger that
                // stays, so the next move does not jump.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(keep);
                mLastY = event.getY(keep);
                break;
            }
            default:
                break;
        }
        return true;
    }

    /** 裁剪框内的图片 */
    public Bitmap cut() {
        Drawable drawable = getDrawable();
        int w = Math.max(1, Math.round(mCut.width()));
        int h = Math.max(1, Math.round(mCut.height()));
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Canvas canvas = new Canvas(result);
            // Shifting the canvas by the cut's corner and drawing with the on-screen matrix copies
            // exactly what shows inside the cut. The copy is at view pixel size, not bitmap pixel
            // size.
            canvas.translate(-mCut.left, -mCut.top);
            canvas.drawBitmap(((BitmapDrawable) drawable).getBitmap(), matrix, null);
        }
        return result;
    }
}
