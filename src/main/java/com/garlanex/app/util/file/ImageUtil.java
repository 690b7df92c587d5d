/*
 * Bitmap drawing helpers: paint a rounded background and an optional solid or dashed border over a
 * view's area, render a PictureDrawable into a new bitmap, recycle a bitmap once, and clip a
 * bitmap to rounded corners. None of them keeps state; each either draws into the canvas it is
 * given or returns a new bitmap.
 */
package com.garlanex.app.util.file;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;

/**
 * 图片处理
 */
public class ImageUtil {

    /**
     * 按参数画背景、边框（圆角）
     */
    public static void canvas(Canvas canvas, ImageCanvasParams params) {
        if (params == null || params.view == null) {
            return;
        }
        // The rectangle is inset by half the border width because a stroke is centred on its edge.
        // With width 4 on a 100x50 view the rectangle is (2,2,98,48), so the stroke reaches
        // exactly the view's edges.
        float half = params.borderWidth / 2;
        RectF rect = new RectF(half, half, params.view.getWidth() - half, params.view.getHeight() - half);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(params.bgColor);
        canvas.drawRoundRect(rect, params.roundWidth, params.roundWidth, paint);
        if (params.borderType != 0 && params.borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(params.borderWidth);
            paint.setColor(params.borderColor);
            if (params.borderType == 2) {
                // Dashes are three border widths long with gaps two widths long, e.g. 6 on and 4
                // off for a width of 2.
                paint.setPathEffect(new DashPathEffect(new float[]{params.borderWidth * 3, params.borderWidth * 2}, 0));
            }
            canvas.drawRoundRect(rect, params.roundWidth, params.roundWidth, paint);
        }
    }

    public static Bitmap drawableToBitmap(PictureDrawable drawable, int width, int height) {
        // createBitmap rejects a zero or negative size, so null is returned instead.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // the picture is scaled to the bitmap (PictureDrawable.draw would only clip it)
        canvas.drawPicture(drawable.getPicture(), new Rect(0, 0, width, height));
        return bitmap;
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static Bitmap toRoundCorner(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded rectangle is painted first as an opaque mask. SRC_IN then keeps the source's
        // pixels only where that mask is, so the corners come out transparent. The source bitmap
        // is left untouched.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
