/*
 * Banner header for a subject page: it inflates its layout into itself, and every constructor then
 * sizes the image to full screen width at a 720:320 ratio. Setters fill the title, the description
 * and the image. setImageThumb either restores the fixed height or loads the thumbnail through the
 * hosting activity's image loaders at header size.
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
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.system.ScreenUtil;

public class SubjectHeaderView extends FrameLayout {

    private TextView mSubjectTitleTextView;
    private TextView mSubjectDescTextView;
    private int mHeaderWidth, mHeaderHeight;
    private ImageView mSubjectImageView;

    public SubjectHeaderView(Context context) {
        super(context);
        initView();
    }

    public SubjectHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SubjectHeaderView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.subject_detail_banner, this);
        mSubjectDescTextView = (TextView) findViewById(R.id.subjectDescTextView);
        mSubjectImageView = (ImageView) findViewById(R.id.subjectDetailImage);
        mSubjectTitleTextView = (TextView) findViewById(R.id.subjectTitleTextView);
        mHeaderWidth = ScreenUtil.getWidthPixels();
        // e.g. 1080px width gives a 480px banner.
        mHeaderHeight = mHeaderWidth * 320 / 720;
        mSubjectImageView.getLayoutParams().height = mHeaderHeight;
        mSubjectImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public void setTitle(String title) {
        mSubjectTitleTextView.setText(title);
    }

    public void setDescription(String description) {
        mSubjectDescTextView.setText(description);
    }

    public void setImageThumb(String thumb) {
        // With no thumbnail nothing is loaded, and the fixed height is reapplied so the banner
        // keeps its space.
        if (TextUtils.isEmpty(thumb)) {
            mSubjectImageView.getLayoutParams().height = mHeaderHeight;
            mSubjectImageView.requestLayout();
        } else {
            ((MakaCommonActivity) getContext()).getImageLoaders().getImageLoader( mHeaderWidth, mHeaderHeight)
                    .loadImage(thumb, mHeaderWidth, mHeaderHeight, mSubjectImageView);
        }
    }
}
