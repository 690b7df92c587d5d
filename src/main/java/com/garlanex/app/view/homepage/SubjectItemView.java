/*
 * List item for a subject: it inflates a layout holding an image, a title and a description, and
 * sizes the image to the screen width minus 20dp at a 17:8 ratio. The loader is fetched once for
 * that size and reused by every setData call. setData fills both texts and either loads the
 * thumbnail or calls stopTask on the image.
 */
package com.garlanex.app.view.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.homepage.store.SubjectModel;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.myproject.ImageViewNetwork;
import com.garlanex.app.util.system.ScreenUtil;

public class SubjectItemView extends FrameLayout {

    private ImageViewNetwork mImage;
    private TextView mTitle;
    private TextView mDes;
    private ImageLoader mImageLoader;


    public SubjectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SubjectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SubjectItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_subject_view, this);
        mImage = (ImageViewNetwork) findViewById(R.id.image);
        mTitle = (TextView) findViewById(R.id.title);
        mDes = (TextView) findViewById(R.id.description);

        LayoutParams params = (LayoutParams) mImage.getLayoutParams();
        params.width = ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(20);
        // e.g. 1080px at density 3: 1020px wide, 1020 * 8 / 17 = 480px high.
        params.height = (int) (params.width * 8f  / 17f );
        mImage.setLayoutParams(params);
        mImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Requires a MakaCommonActivity context, and is called after the size is set so the loader
        // matches it.
        mImageLoader = ((MakaCommonActivity) getContext()).getImageLoaders().getImageLoader(params.width,  params.height);
    }

    public void setData(SubjectModel data) {
        mTitle.setText(data.getTitle());
        mDes.setText(data.getDescription());
        if (!TextUtils.isEmpty(data.getThumb())) {
            // Loads at the size fixed in initView, read back from the layout params.
            mImageLoader.loadImage(data.getThumb(), mImage.getLayoutParams().width, mImage.getLayoutParams().height, mImage);
        } else {
            // An empty thumbnail calls stopTask instead of loading, since the view may be showing
            // an earlier item.
            mImage.stopTask();
        }


    }
}
