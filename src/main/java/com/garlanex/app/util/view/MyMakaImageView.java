/*
 * Network image view that shows the maka_image_color_rect drawable whenever a null bitmap is set.
 * Any other bitmap is passed to the parent class unchanged.
 */
package com.garlanex.app.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.garlanex.app.R;
import com.garlanex.app.util.myproject.ImageViewNetwork;

public class MyMakaImageView extends ImageViewNetwork{
    public MyMakaImageView(Context context) {
        super(context);
    }

    public MyMakaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm == null){
            setImageResource(R.drawable.maka_image_color_rect);
        }else{

            super.setImageBitmap(bm);

        }
    }
}
