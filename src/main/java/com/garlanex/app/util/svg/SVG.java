/*
 * Holds a parsed androidsvg document and turns it into a PictureDrawable, optionally recoloured.
 * The colour filters from SVGBuilder are not applied as filters. A filter that maps every pixel to
 * a single colour is converted into a CSS rule that forces fill or stroke on all elements. Any
 * other filter is ignored.
 */
package com.garlanex.app.util.svg;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.RenderOptions;

import java.util.Locale;

/**
 * 解析好的 SVG 图形
 */
public class SVG {

    private final com.caverock.androidsvg.SVG mSvg;

    private final ColorFilter mFillColorFilter;

    private final ColorFilter mStrokeColorFilter;

    SVG(com.caverock.androidsvg.SVG svg, ColorFilter fill, ColorFilter stroke) {
        mSvg = svg;
        mFillColorFilter = fill;
        mStrokeColorFilter = stroke;
    }

    /**
     * Renders anew on every call, so each drawable holds its own Picture.
     */
    public PictureDrawable getDrawable() {
        StringBuilder css = new StringBuilder();
        String fill = getConstantColor(mFillColorFilter);
        if (fill != null) {
            css.append("* { fill: ").append(fill).append(" }");
        }
        String stroke = getConstantColor(mStrokeColorFilter);
        if (stroke != null) {
            css.append(" * { stroke: ").append(stroke).append(" }");
        }
        // With no usable filter, the document is rendered with its own colours.
        Picture picture = css.length() == 0 ? mSvg.renderToPicture()
                : mSvg.renderToPicture(RenderOptions.create().css(css.toString()));
        return new PictureDrawable(picture);
    }

    /**
     * 颜色矩阵只有常量列时（每个像素都变成同一颜色），返回该颜色的 CSS 写法
     */
    private static String getConstantColor(ColorFilter filter) {
        if (!(filter instanceof ColorMatrixColorFilter)) {
            return null;
        }
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) filter).getColorMatrix(matrix);
        // The array holds the 4x5 matrix row by row, so row*5+col addresses a multiplier, and
        // indices 4, 9, 14 and 19 are the constant offsets of red, green, blue and alpha.
        float[] m = matrix.getArray();
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                if (m[row * 5 + col] != 0) {
                    return null;
                }
            }
        }
        // Example: all multipliers zero with offsets 255, 0, 0, 255 gives rgba(255,0,0,1.000);
        // alpha is clamped to 0-255 and then divided by 255.
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", clamp(m[4]), clamp(m[9]), clamp(m[14]), clamp(m[19]) / 255f);
    }

    private static int clamp(float value) {
        // Rounds, then limits to 0-255: 300.4 gives 255 and -3 gives 0.
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
