/*
 * Shows a floating upload-music tip window of 300 by 300 dp and closes it when its ensure button
 * is tapped.
 */
package com.garlanex.app.util.view;

import android.app.Activity;
import android.view.View;

import com.garlanex.app.R;
import com.garlanex.app.util.remind.FloatWindow;
import com.garlanex.app.util.system.ScreenUtil;

/**
 * 上传音乐dialog
 * <p/>
 */
public class MakaUploadMusicDialog implements View.OnClickListener {
    private FloatWindow mFloatWindow;

    public MakaUploadMusicDialog(Activity activity) {
        mFloatWindow = new FloatWindow(R.layout.upload_music_tips, activity, ScreenUtil.dpToPx(300.0F), ScreenUtil.dpToPx(300.0F));
    }

    @Override
    public void onClick(View v) {
        mFloatWindow.close();

    }

    public void show() {
        mFloatWindow.show();
        // The dialog binds itself as the ensure listener on every show, and onClick just closes
        // the window.
        mFloatWindow.getContextView().findViewById(R.id.ensure).setOnClickListener(this);


    }
}
