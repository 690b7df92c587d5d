/*
 * Shows a shape element: a bundled SVG asset, recoloured and optionally rounded, takes the place
 * of a downloaded picture. setData defaults a missing shape to 1.svg and builds a cache key from
 * shape, size, radius and colour. setImage looks that key up in the activity's image cache and
 * renders the SVG only on a miss or a recycled bitmap. Rendering reads the asset, sets every fill
 * and stroke to the model colour, draws it at the view's layout size and rounds the corners when
 * the radius is positive.
 */
package com.garlanex.app.view.createproject.makaview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.PictureDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.garlanex.app.model.createproject.BaseDataModel;
import com.garlanex.app.model.createproject.BaseItemDataModel;
import com.garlanex.app.model.createproject.ShapeViewDataModel;
import com.garlanex.app.util.file.ImageUtil;
import com.garlanex.app.util.myproject.ImageCache;
import com.garlanex.app.util.svg.SVG;
import com.garlanex.app.util.svg.SVGBuilder;
import com.garlanex.app.view.createproject.util.MakaUtil;

import java.io.IOException;

public class MakaShapeView extends MakaImageView {
    /**
     * Cache key for the rendered bitmap; empty until setData receives an item model.
     */
    private String name = "";

    public MakaShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MakaShapeView(Context context) {
        super(context);
    }
    @Override
    public void setData(BaseDataModel baseViewDataModel) {
        super.setData(baseViewDataModel);
        if (baseViewDataModel instanceof BaseItemDataModel) {
        	ShapeViewDataModel shapeViewDataModel = mPresenterMakaView.getShapeViewDataModel();
            String ShapeJson =shapeViewDataModel.getShape();
            // null, the text "null", "0" and the empty string all count as no shape, and the
            // default is written back into the model.
            if(ShapeJson==null||ShapeJson.equals("null")||ShapeJson.equals("0")||ShapeJson.length()==0){
                ShapeJson="1.svg";
                shapeViewDataModel.setShape(ShapeJson);
            }
            // The cache key combines the shape, size, radius and colour, so any change gives a
            // new bitmap. It is built again on each setData, so it follows the model.
            name = ShapeJson+ shapeViewDataModel.getW()+ shapeViewDataModel.getH()+ shapeViewDataModel.getBorderradius()+ shapeViewDataModel.getShapecolor();
        }
    }
    @Override
    public void setImage() {
        // Replaces the URL loading of MakaImageView entirely, and needs the base model to be a
        // ShapeViewDataModel for the cast.
        setImageBitmap((ShapeViewDataModel) mPresenterMakaView.getBaseDataModel());
    }

    private void setImageBitmap(ShapeViewDataModel shapeViewDataModel) {
        Bitmap bitmap;
        ImageCache imageCacheManager = mActivity.getImageCacheManager();
        bitmap = imageCacheManager.getCacheItem(name);
        // A recycled cached bitmap counts as a miss and is rendered again; a failed render caches
        // nothing and passes null to the image view.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = getBitmap(shapeViewDataModel.getShape(), shapeViewDataModel.getShapecolor());
            if (bitmap != null) {
                imageCacheManager.addCacheItem(name, bitmap);
            }
        }
        mImageView.setImageBitmap(bitmap);
    }

    /**
     * 获取形状的bitmap
     * 
     * @param shape	文件名
     * @param color	颜色
     */
    private Bitmap getBitmap(String shape, String color) {
        SVG svg = null;
        try {
            // 用颜色矩阵把填充和描边都替换成指定颜色（含透明度）
        	float [] fdata = MakaUtil.getColorRGBA(color);
            // Every coefficient is zero and only the offsets are set, so each output channel is
            // the constant from fdata whatever the source colour, which turns the shape into a
            // solid single colour.
            float colorsf[]={
            		0, 0, 0, 0, fdata[0],
            		0, 0, 0, 0, fdata[1],
            		0, 0, 0, 0, fdata[2],
            		0, 0, 0, 0, fdata[3]
            };
            ColorMatrix cm_fillColor = new ColorMatrix(colorsf);
            cm_fillColor.set(colorsf);
            ColorMatrixColorFilter fColor = new ColorMatrixColorFilter(cm_fillColor);

            ColorMatrix cm_stroke = new ColorMatrix(colorsf);
            cm_stroke.set(colorsf);
            ColorMatrixColorFilter fColorStroke = new ColorMatrixColorFilter(cm_stroke);
            svg = new SVGBuilder()
                    .readFromAsset(getContext().getAssets(), shape)
                    .setStrokeColorFilter(fColorStroke)
                    .setFillColorFilter(fColor)
                    .build(); // 进行编译
        } catch (IOException e) {
            // An unreadable asset leaves svg null, so getBitmap returns null.
            e.printStackTrace();
        }
        Bitmap bitmap = null;
        if (svg == null) {
        	bitmap = null;
        } else {
            PictureDrawable pictureDrawable = svg.getDrawable();
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Drawn at the layout params' width and height, so layout params must already be set
            // when setImage runs.
            bitmap = ImageUtil.drawableToBitmap(pictureDrawable,layoutParams.width,layoutParams.height);
            bitmap = dealBitmap(mPresenterMakaView.getBaseDataModel(), bitmap);
        }
        return bitmap;
    }

    private Bitmap dealBitmap(BaseItemDataModel baseDataModel, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap resultBtimap = null;
        // The web radius is converted to native pixels. A zero or negative radius keeps the bitmap
        // as it is; otherwise the rounded copy replaces it and the original is recycled.
        float radius = (float) MakaUtil.getWebToNativeSize(baseDataModel.getBorderradius());
        if (radius > 0) {
            resultBtimap = ImageUtil.toRoundCorner(bitmap,radius);
            ImageUtil.recycle(bitmap);
        }
        if (resultBtimap != null) {
            bitmap = resultBtimap;
        }
        return bitmap;
    }

    @Override
    public int getType() {
        return -1;
    }

}
