/*
 * Builds the preview on EditProjectActivity, so it keeps the editor's page view and the shared
 * EditorDataUnit. It then hides the edit control, relabels the top bar and turns every page
 * selection into navigation. mFrom, read from the intent, decides whether editing goes back to an
 * existing editor or opens a new one.
 */
package com.garlanex.app.ui.lite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garlanex.app.R;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.ui.createproject.EditorDataUnit;
import com.garlanex.app.view.createproject.makainterface.MakaOperateView;

/**
 * Shows the pages of the filled project (EditorDataUnit) in the editor's project view, without
 * the edit panel. Tapping a page goes on to the editor; the right button goes on to share.
 */
public class PreviewActivity extends EditProjectActivity {
    private static final String KEY_FROM = "from";
    /** Opened by the picture selector: editing opens the editor. */
    public static final int FROM_SELECTOR = 0;
    /** Opened by the editor: editing returns to it. */
    public static final int FROM_EDITOR = 1;

    private int mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate. A missing extra counts as FROM_SELECTOR, so editing then
        // opens a new editor.
        mFrom = getIntent().getIntExtra(KEY_FROM, FROM_SELECTOR);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.edit).setVisibility(View.GONE);
    }

    @Override
    protected void initTopBarView() {
        super.initTopBarView();
        mBarView.setTitle(getString(R.string.maka_yulan));
        mBarView.getTitle().setVisibility(View.VISIBLE);
        mBarView.setRightTextView(getString(R.string.maka_share));
    }

    /**
     * Every page selection leads out of the preview; no page is edited here.
     */
    @Override
    public void onSelectView(MakaOperateView view) {
        onEdit();
    }

    private void onEdit() {
        if (mFrom == FROM_EDITOR) {
            finish();
        } else {
            EditProjectActivity.open(this);
        }
    }

    /**
     * Only a real click shares; the project view also calls this with null while paging.
     */
    @Override
    public void onRightButtonClick(View view) {
        if (view != null) {
            // Marks the shared project with needSave(true) before the share screen receives its
            // model from the same EditorDataUnit.
            EditorDataUnit.getInstance().needSave(true);
            ShareActivity.open(this, EditorDataUnit.getInstance().getMyProjectModel());
        }
    }

    @Override
    public void onLeftButtonClick(View view) {
        finish();
    }

    /**
     * Adds no new-task flag, so the context should be an Activity.
     */
    public static void open(Context context, int from) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(KEY_FROM, from);
        context.startActivity(intent);
    }
}
