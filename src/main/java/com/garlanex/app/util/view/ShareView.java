/*
 * Share panel inflated from view_share, showing a title, text and cover image and a row of
 * platform buttons. Edits to the title or text, and a cut cover, are reported to the listener
 * through onShareInfoChanged, and a cover tap asks it to change the image. A platform tap maps the
 * button to a SHARE_MEDIA by index and lets the listener veto the share. It then reads the current
 * title and text and passes them, with the project page URL, to ShareOrLoad. The view's context
 * must be an Activity, since the ShareOrLoad is created from it the first time initData runs.
 */
package com.garlanex.app.util.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.share.ShareOrLoad;
import com.garlanex.app.util.system.ScreenUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share panel: the share title, text and cover of a project, and one button per platform.
 * A platform tap asks the listener first (onBeforeShare) and shares the project's page only
 * when it agrees.
 */
public class ShareView extends LinearLayout implements View.OnClickListener {

    /** Share info of a project. */
    public static class Info {
        public String imageUrl;
        public String text;
        public String title;
        public String projectid;
        public String qrCodeUrl;
    }

    /** What is shared; image is the cover (its URL). */
    public static class Share {
        public Object image;
    }

    public interface OnShareListener {
        void onChangeImage(String apiUrl);

        boolean onBeforeShare(SHARE_MEDIA shareMedia);

        void onShareInfoChanged();
    }

    /**
     * BUTTON_IDS and MEDIAS are parallel arrays: index 2 is both the QQ button and SHARE_MEDIA.QQ,
     * so a new platform must be added to both at the same index.
     */
    private static final int[] BUTTON_IDS = {R.id.share_weixin, R.id.share_weixin_circle,
            R.id.share_qq, R.id.share_qzone, R.id.share_sina};
    private static final SHARE_MEDIA[] MEDIAS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    public TextView mEditText;
    public TextView mTitleTextView;
    public ShareOrLoad mShareOrLoad;
    private ImageView mCoverView;
    private Info mInfo;
    private Share mShare;
    private OnShareListener mOnShareListener;
    /**
     * Stopped in onDestory.
     */
    private ImageLoader mImageLoader = new ImageLoader();

    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_share, this);
        mTitleTextView = (TextView) findViewById(R.id.shareTitle);
        mEditText = (TextView) findViewById(R.id.shareText);
        mCoverView = (ImageView) findViewById(R.id.shareCover);
        mCoverView.setOnClickListener(this);
        for (int id : BUTTON_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // One watcher serves both fields; it fires on every change, including setText from code.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onInfoChanged();
            }
        };
        mTitleTextView.addTextChangedListener(watcher);
        mEditText.addTextChangedListener(watcher);
    }

    public void setOnShareListener(OnShareListener listener) {
        mOnShareListener = listener;
    }

    /** Keeps the info already set, so it can be called again. */
    public void initData() {
        if (mInfo == null) {
            mInfo = new Info();
        }
        if (mShareOrLoad == null) {
            // The cast throws ClassCastException if the view was created with a non-Activity
            // context.
            mShareOrLoad = new ShareOrLoad((Activity) getContext());
            mShareOrLoad.initLoad();
        }
    }

    public void setShareInfo(Share share) {
        mShare = share;
    }

    public Share getShare() {
        return mShare;
    }

    public static Share getShare(Info info) {
        Share share = new Share();
        // The image is the cover URL string.
        share.image = info.imageUrl;
        return share;
    }

    /** The info with the title and text as they are now on screen. */
    public Info getInfo() {
        initData();
        // The title and text are re-read from the screen on every call. The same Info object is
        // returned, so fields a caller writes into it, such as projectid, stay for later calls.
        mInfo.title = mTitleTextView.getText().toString();
        mInfo.text = mEditText.getText().toString();
        return mInfo;
    }

    public void setCoverImage(String url) {
        initData();
        mInfo.imageUrl = url;
        if (mShare != null) {
            // Keeps an already-set Share pointing at the new cover.
            mShare.image = url;
        }
        // The cover is requested at 100dp by 100dp.
        mImageLoader.loadImage(url, ScreenUtil.dpToPx(100), ScreenUtil.dpToPx(100), mCoverView);
    }

    /** A cover the user cut: the project must be saved again before sharing. */
    public void setCoverImage(ToCutModel model) {
        setCoverImage(model.getmUrl());
        // Unlike the URL setter, a cut cover also reports a change to the listener.
        onInfoChanged();
    }

    public void shareProject(int index) {
        // The index must be within MEDIAS, otherwise an ArrayIndexOutOfBoundsException is thrown.
        startShare(MEDIAS[index]);
    }

    public void startShare(SHARE_MEDIA media) {
        if (media == null) {
            return;
        }
        // A listener that returns false cancels the share; with no listener, sharing always goes
        // ahead.
        if (mOnShareListener != null && !mOnShareListener.onBeforeShare(media)) {
            return;
        }
        // getInfo runs initData, so mShareOrLoad exists before the share call below.
        Info info = getInfo();
        mShareOrLoad.share(media, info.title, info.text, HttpUrl.PROJECT_URL + info.projectid);
    }

    private void onInfoChanged() {
        if (mOnShareListener != null) {
            mOnShareListener.onShareInfoChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mCoverView) {
            if (mOnShareListener != null) {
                // Passes the current cover URL, which is null if no cover has been set.
                mOnShareListener.onChangeImage(getInfo().imageUrl);
            }
            return;
        }
        // Button ids are distinct, so at most one index matches.
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            if (v.getId() == BUTTON_IDS[i]) {
                shareProject(i);
            }
        }
    }

    public void onDestory() {
        // Clearing the listener silences the text watchers too, because onInfoChanged checks for
        // null.
        mOnShareListener = null;
        mImageLoader.stopImageLoad();
    }
}
