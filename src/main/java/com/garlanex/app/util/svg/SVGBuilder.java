/*
 * Collects an asset stream and optional fill and stroke colour filters; build then parses the
 * stream with androidsvg into an SVG carrying those filters. The setters return the builder for
 * chaining, and readFromAsset must come before build.
 */
package com.garlanex.app.util.svg;

import android.content.res.AssetManager;
import android.graphics.ColorFilter;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 SVG（交给 androidsvg 解析），可把填充和描边换成颜色滤镜给出的颜色
 */
public class SVGBuilder {

    private InputStream mInputStream;

    private ColorFilter mStrokeColorFilter;

    private ColorFilter mFillColorFilter;

    public SVGBuilder readFromAsset(AssetManager assetManager, String path) throws IOException {
        // A missing asset fails here with IOException, before build is reached.
        mInputStream = assetManager.open(path);
        return this;
    }

    public SVGBuilder setStrokeColorFilter(ColorFilter filter) {
        mStrokeColorFilter = filter;
        return this;
    }

    public SVGBuilder setFillColorFilter(ColorFilter filter) {
        mFillColorFilter = filter;
        return this;
    }

    public SVG build() {
        if (mInputStream == null) {
            throw new IllegalStateException("SVG input not specified");
        }
        try {
            com.caverock.androidsvg.SVG svg = com.caverock.androidsvg.SVG.getFromInputStream(mInputStream);
            return new SVG(svg, mFillColorFilter, mStrokeColorFilter);
        } catch (com.caverock.androidsvg.SVGParseException e) {
            // build declares no checked exception, so this wrapper must be unchecked, and callers
            // see parse errors as runtime exceptions.
            throw new SVGParseException(e);
        } finally {
            try {
                // The stream is closed whether parsing succeeds or fails, so each build needs a
                // fresh readFromAsset; failures while closing are ignored.
                mInputStream.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
