/*
 * Shows a list of background music, plays the entry the user picks through PresenterMusicSelect,
 * and returns the choice to the caller as a JSON string. open starts the screen for a result and
 * puts the current music URL under extra key "1". initData reads that URL back through
 * getSelectMusicUrl and gives it to the presenter, which fills mListView. A picked item reaches
 * onMusicListener, which shows the name and then plays or stops. Both the back key and the right
 * button end in onRightButtonClick, which builds the result and finishes.
 */
package com.garlanex.app.ui.createproject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.presenter.createproject.PresenterMusicSelect;
import com.garlanex.app.util.activity.ActivityIntent;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.string.JSON;
import com.garlanex.app.util.view.ListViewWhitSelect;
import com.garlanex.app.util.view.MakaUploadMusicDialog;

import java.util.Map;

/**
 * 添加MAKA背景音乐的界面
 */
@SuppressWarnings("ALL")
public class SelectMusicActivity extends MakaCommonActivity implements ListViewWhitSelect.OnItemMusicListener {

    /**
     * One intent extra key serves both the incoming URL (open, getSelectMusicUrl) and the outgoing
     * JSON result, so the caller reads both with the same key.
     */
    private static String key = "1";

    private ListViewWhitSelect mListView = null;

    private PresenterMusicSelect mPresenterMusicSelect = null;

    private String mMusicUrl = "";

    private SwipeRefreshLayout mSwipeRefreshLayout = null;

    TextView mSelectMusicName;

    private TextView mSelectBottomTip;

    private MakaUploadMusicDialog mMakaUploadMusicDialog;

    public static void open(Activity activity, String url) {
        // The calling activity gets request code 273 back in onActivityResult, together with
        // result code 17 from onRightButtonClick.
        ActivityIntent.startForResult(activity, SelectMusicActivity.class,
                key, url, 273);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_music_select, R.string.maka_bg_music, R.string.maka_ok);
    }

    @Override
    protected void initView() {
        mListView = (ListViewWhitSelect) findViewById(R.id.listselect);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_container);
        mSelectMusicName = (TextView) findViewById(R.id.select_music_name);
        mSelectBottomTip = (TextView) findViewById(R.id.select_music_bottom);
        // The activity is its own listener, and onClick routes this view's id to the upload
        // dialog.
        mSelectBottomTip.setOnClickListener(this);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mListView.setOnItemMusicListener(this);
        // Pull-to-refresh is switched off, so the container only serves as layout.
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    protected void initData() {
        mMusicUrl = getSelectMusicUrl(getIntent());
        // This must run after initView, because the presenter keeps mListView as it is at this
        // moment.
        mPresenterMusicSelect = new PresenterMusicSelect(this, mListView, mMusicUrl);
        mPresenterMusicSelect.getData(0);
    }

    public void startPlayMusic(final String url, final String name) {
        // onMusicListener runs on this worker thread, not the main thread, which is why it posts
        // its label update through a main-looper Handler.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                onMusicListener(url, name);
            }
        };
        thread.start();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ret = true;
                // Back is consumed (true is returned) and handled like the confirm button, so
                // leaving always sets a result. That result is an empty string when nothing is
                // selected.
                onRightButtonClick(null);
                break;

            default:
                ret = super.onKeyUp(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    public void onRightButtonClick(View v) {
        Intent data = getIntent();
        Map<String, Object> selectMap = mListView.getSelectMap();
        // A null map means nothing was selected, and the result extra becomes "".
        if (selectMap != null) {
            String[] keys = new String[4];
            keys[0] = "name";
            keys[1] = "url";
            keys[2] = "id";
            keys[3] = "version";

            String[] values = new String[4];
            // The values are read from the selected row's map under keys "1", "5" and "6" and cast
            // to String; version is always "1". keys[i] pairs with values[i] in the JSON.
            values[0] = (String) selectMap.get("1");
            values[1] = (String) selectMap.get("5");
            values[2] = (String) selectMap.get("6");
            values[3] = "1";

            JSON json = new JSON(keys, values);
            data.putExtra(key, json.toString());
        } else {
            data.putExtra(key, "");
        }
        // The caller's own intent is reused, so the incoming URL under the same key is replaced by
        // the new result.
        setResult(17, data);
        this.finish();
        overridePendingTransition(R.anim.maka_activity_no_doing, R.anim.maka_activity_out);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.select_music_bottom:
                // The dialog is created on the first tap and reused afterwards.
                if (mMakaUploadMusicDialog == null) {
                    mMakaUploadMusicDialog = new MakaUploadMusicDialog(this);
                }
                mMakaUploadMusicDialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onMusicListener(final String url, final String name) {
        // The name is posted to the main looper first, so it is shown even when the URL below
        // turns out not to be playable.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                mSelectMusicName.setText(name);
            }
        });
        if (url == null || url.trim().length() == 0 || !url.trim().startsWith("http")) {
            mPresenterMusicSelect.stopPlayer();
            return;
        }
        mPresenterMusicSelect.player(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter exists only after initData, so these lifecycle calls are null-checked.
        if (mPresenterMusicSelect != null) {
            mPresenterMusicSelect.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenterMusicSelect != null) {
            mPresenterMusicSelect.reStart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenterMusicSelect != null) {
            mPresenterMusicSelect.stopPlayer();
        }
    }

    public static String getSelectMusicUrl(Intent data) {
        // Returns "" for a null intent, but null when the intent lacks the extra.
        return (data == null) ? "" : data.getStringExtra(key);
    }
}
