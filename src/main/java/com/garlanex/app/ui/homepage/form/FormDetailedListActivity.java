/*
 * Shows one form's submitted rows. The intent extras give the form id and the bar title, and
 * FormDetailedListPresenter fetches rows into FormDetailedListView and hands header data back
 * through setData. Row taps reach this activity through two listener calls. The filter is the pair
 * of mTag and the search box, and every fetch sends both with the form id. addTag and minusTag
 * move the starred count by one and relabel the tab without a reload. SignUpUserInfoFloatWindow is
 * built with this activity as its OperationActivity and shows or stars the tapped row.
 */
package com.garlanex.app.ui.homepage.form;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.homepage.form.FormDetailedModel;
import com.garlanex.app.model.homepage.form.FormItemSignUpListModel;
import com.garlanex.app.presenter.homepage.form.FormDetailedListPresenter;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.activity.OnViewDataListener;
import com.garlanex.app.view.homepage.form.FormDetailedListView;
import com.garlanex.app.view.homepage.form.SignUpUserInfoFloatWindow;

import java.util.List;

/**
 * The submissions of one form: rows paged from the server, all or starred only, a search, a star
 * toggle on each row and a window with all fields of a row.
 */
public class FormDetailedListActivity extends MakaCommonActivity implements OnViewDataListener<FormDetailedModel>,
        SignUpUserInfoFloatWindow.OperationActivity, FormDetailedListView.OnItemListener, AdapterView.OnItemClickListener {

    private static final String KEY_TITLE = "title";
    private static final String KEY_FORM_ID = "form_id";
    private static final String KEY_RED = "red";

    private FormDetailedListView mListView;
    private FormDetailedListPresenter mPresenter;
    private SignUpUserInfoFloatWindow mFloatWindow;
    private EditText mSearchText;
    private TextView mAllTab;
    private TextView mStarTab;
    private TextView[] mColumnTitles;
    private String mFormId;
    /**
     * null lists all rows and "star" lists only starred ones; every fetch sends the current value.
     */
    private String mTag;
    /**
     * Column titles from the last setData. They are null until data first arrives, and they are
     * handed to the float window along with a tapped row.
     */
    private List<String> mTitles;
    private int mTotal;
    private int mStarCount;

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mFormId = getIntent().getStringExtra(KEY_FORM_ID);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // This calls the four-argument onCreate overload in place of onCreate(Bundle), hence the
        // lint suppression. A missing title extra becomes an empty bar title.
        super.onCreate(savedInstanceState, R.layout.activity_form_detailed_list, title == null ? "" : title, "");
    }

    public static void open(Context context, String title, String formId) {
        open(context, title, formId, null);
    }

    public static void open(Context context, String title, String formId, String red) {
        Intent intent = new Intent(context, FormDetailedListActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_FORM_ID, formId);
        intent.putExtra(KEY_RED, red);
        // Android requires a new task when an activity is started from a non-Activity context,
        // such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        mListView = (FormDetailedListView) findViewById(R.id.formDetailedList);
        mSearchText = (EditText) findViewById(R.id.search_text);
        mAllTab = (TextView) findViewById(R.id.all_tab);
        mStarTab = (TextView) findViewById(R.id.star_tab);
        // The header has only two columns; setData fills them from the first two titles.
        mColumnTitles = new TextView[]{(TextView) findViewById(R.id.column_1), (TextView) findViewById(R.id.column_2)};
        mListView.initView(findViewById(R.id.sign_up_header));
        mListView.setOnItemListener(this);
        mListView.setOnItemClickListener(this);
        mAllTab.setOnClickListener(this);
        mStarTab.setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        mPresenter = new FormDetailedListPresenter(this, mListView);
        mFloatWindow = new SignUpUserInfoFloatWindow(R.layout.view_sign_up_user_info, this);
    }

    @Override
    protected void initData() {
        super.initData();
        mAllTab.setSelected(true);
        // The first fetch uses no tag and an empty search, which matches the All tab selected
        // above.
        mPresenter.getListUserInfo(mFormId, null, "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.all_tab:
            case R.id.star_tab:
                // Both tabs share this branch. The star tab sets "star" and the all tab clears it,
                // and the selected states follow so exactly one tab is highlighted. The search
                // text is kept.
                mTag = v.getId() == R.id.star_tab ? "star" : null;
                mAllTab.setSelected(mTag == null);
                mStarTab.setSelected(mTag != null);
                load();
                break;
            case R.id.search:
                load();
                break;
        }
    }

    private void load() {
        // The search text is trimmed, so "  abc " is sent as "abc". The tag stays whatever tab is
        // selected.
        mPresenter.getListUserInfo(mFormId, mTag, mSearchText.getText().toString().trim());
    }

    /**
     * Called by the presenter before a pull-to-refresh reloads all rows with no filter.
     */
    public void onRefresh() {
        // Clears the tag, the tab highlight and the search box so the screen matches the
        // unfiltered rows that come back.
        mTag = null;
        mAllTab.setSelected(true);
        mStarTab.setSelected(false);
        mSearchText.setText("");
    }

    @Override
    public void setData(FormDetailedModel data) {
        mTitles = data.getTitle();
        for (int i = 0; i < mColumnTitles.length; i++) {
            // With titles ["A"], column_1 shows "A" and column_2 is blanked. Titles after the
            // second never reach the header.
            mColumnTitles[i].setText(i < mTitles.size() ? mTitles.get(i) : "");
        }
        // The server's totals replace any local star changes made since the last fetch.
        mTotal = data.getmTotal();
        mStarCount = data.getmStarCount();
        showCounts();
    }

    private void showCounts() {
        mAllTab.setText(getString(R.string.maka_form_all, mTotal));
        mStarTab.setText(getString(R.string.maka_form_star, mStarCount));
    }

    private FormItemSignUpListModel getItem(int position) {
        List<FormItemSignUpListModel> list = mListView.getList();
        // Returns null when there is no list or the position is out of range (for example position
        // 5 in a 5-row list), so both click handlers then do nothing.
        return list == null || position < 0 || position >= list.size() ? null : list.get(position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FormItemSignUpListModel model = getItem(position);
        if (model != null) {
            mFloatWindow.show(model, mTitles, this);
        }
    }

    @Override
    public void onItemClick(int position) {
        FormItemSignUpListModel model = getItem(position);
        if (model != null) {
            // The star button on a row, reported through OnItemListener, goes to the window's
            // setTag instead of opening the window.
            mFloatWindow.setTag(model, this);
        }
    }

    @Override
    public void addTag() {
        // The change is local only: the star tab's label moves by one and is overwritten by the
        // next setData.
        mStarCount++;
        showCounts();
    }

    @Override
    public void minusTag() {
        mStarCount--;
        showCounts();
    }

    @Override
    public void notifyDataSetChanged() {
        mListView.notifyDataSetChanged();
    }
}
