/*
 * Collects a feedback message and a contact method and hands both to SettingFeedbackPresenter. The
 * contact type is chosen from a group of options that slides open and shut with two animations;
 * choosing an option records its type and label, then closes the group. Views are found in
 * initView, listeners are attached in setViewData and the presenter and animations are built in
 * initData, and onClick needs all three in place.
 */
package com.garlanex.app.ui.own;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.adapter.AnimalListenerAdapter;
import com.garlanex.app.presenter.own.IFeedbackView;
import com.garlanex.app.presenter.own.SettingFeedbackPresenter;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.umeng.fb.FeedbackAgent;

public class SettingFeedbackActivity extends MakaCommonActivity implements IFeedbackView {

    public static final String TYPE_QQ = "qq";

    public static final String TYPE_WEI_CHAT = "weixin";

    public static final String TYPE_EMAIL = "sina";

    private TextView mSend;

    private EditText mFeedback;

    private EditText mContact;

    private TextView mQQ;

    private TextView mEmail;

    private TextView mWeiChat;

    private TextView mSelected;

    /**
     * Type sent along with the feedback; it stays QQ until the user picks another option.
     */
    private String mCurrentType = TYPE_QQ;

    private Animation mAnimationOpen;

    private Animation mAnimationClose;

    private SettingFeedbackPresenter mPresenter;

    LinearLayout mSelectedGroup;

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_feedback, R.string.maka_feedback);
    }

    @Override
    protected void initView() {
        super.initView();
        mSend = (TextView) findViewById(R.id.send);
        mQQ = (TextView) findViewById(R.id.qq);
        mEmail = (TextView) findViewById(R.id.email);
        mWeiChat = (TextView) findViewById(R.id.wei_chat);
        mFeedback = (EditText) findViewById(R.id.editText_feedback);
        mContact = (EditText) findViewById(R.id.editText_contact);
        mSelected = (TextView) findViewById(R.id.selected);

        mSelectedGroup = (LinearLayout) findViewById(R.id.contact_group);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mSend.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mWeiChat.setOnClickListener(this);
        mEmail.setOnClickListener(this);
        mSelected.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new SettingFeedbackPresenter(this, this);
        // The group's visibility is changed in the animation end callbacks, so it ends VISIBLE
        // after opening and GONE after closing, not at the moment of the click.
        mAnimationOpen = AnimationUtils.loadAnimation(this, R.anim.select_contact_open);
        mAnimationOpen.setAnimationListener(new AnimalListenerAdapter() {
            @Override public void onAnimationEnd(Animation animation) {
                mSelectedGroup.setVisibility(View.VISIBLE);
            }
        });
        mAnimationClose = AnimationUtils.loadAnimation(this, R.anim.select_contact_close);
        mAnimationClose.setAnimationListener(new AnimalListenerAdapter() {
            @Override public void onAnimationEnd(Animation animation) {
                mSelectedGroup.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.send:
                // Sends the raw text of both fields; any check for empty text is left to the
                // presenter.
                mPresenter.sendFeedback(mFeedback.getText().toString(), mCurrentType, mContact.getText().toString());
                break;
            case R.id.qq:
                // Each option sets the type sent with the feedback and the label on the selector,
                // then closes the group.
                mCurrentType = TYPE_QQ;
                mSelected.setText(R.string.maka_feedback_QQ);
                mSelectedGroup.startAnimation(mAnimationClose);
                break;

            case R.id.wei_chat:
                mSelected.setText(R.string.maka_feedback_weichat);
                mCurrentType = TYPE_WEI_CHAT;
                mSelectedGroup.startAnimation(mAnimationClose);
                break;

            case R.id.email:
                mSelected.setText(R.string.maka_email);
                mCurrentType = TYPE_EMAIL;
                mSelectedGroup.startAnimation(mAnimationClose);
                break;
            case R.id.selected:
                // A GONE group is first made INVISIBLE so it gets layout space and can be drawn
                // while the open animation plays. Any other state counts as open or opening and is
                // closed.
                if (mSelectedGroup.getVisibility() == View.GONE) {
                    mSelectedGroup.setVisibility(View.INVISIBLE);
                    mSelectedGroup.startAnimation(mAnimationOpen);
                } else {
                    mSelectedGroup.startAnimation(mAnimationClose);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does not start this activity; it opens the feedback agent library's own feedback screen.
     */
    public static void open(Context context) {
        FeedbackAgent agent = new FeedbackAgent(context);
        agent.startFeedbackActivity();
    }

    /**
     * Closes the progress dialog, hides the keyboard through the feedback field's window token and
     * empties only the feedback text; the contact text and the chosen type stay.
     */
    public void clearMessage() {
        closeProgressDialog();
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        if (imm != null) {
            mFeedback.requestFocus();
            imm.hideSoftInputFromWindow(mFeedback.getWindowToken(), 0); //隐藏键盘
        }
        mFeedback.setText("");
    }

}
