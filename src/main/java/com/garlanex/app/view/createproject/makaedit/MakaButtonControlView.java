/*
 * A floating toolbar for a selected button element. It inflates a layout with four text controls
 * (text, link, style, delete), registers itself as their click listener, and forwards each click
 * to a ButtonControlLister. Every click first goes through the inherited onClick and is then
 * routed by view id. Nothing is forwarded until a listener has been set.
 */
package com.garlanex.app.view.createproject.makaedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.view.createproject.animation.MakaAnimation;

public class MakaButtonControlView extends MakaAnimation {

    private TextView mButtonEditText;
    private TextView mButtonEditLink;
    private TextView mButtonEditStyle;
    private TextView mButtonEditDelete;
    private EditProjectActivity mContext;
    private ButtonControlLister mButtonControlLister;

    public MakaButtonControlView(Context context) {
        super(context);
        // The context must be an EditProjectActivity; any other context makes this cast throw
        // ClassCastException, so the view can only be created inside that activity.
        mContext = (EditProjectActivity) context;
        initView();
    }

    public MakaButtonControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (EditProjectActivity) context;
        initView();
    }

    private void initView() {

        // Inflating with this view as root attaches the layout's children directly, so the four
        // findViewById lookups below resolve inside this view.
        LayoutInflater.from(getContext()).inflate(R.layout.view_editor_button_control, this);
        mButtonEditText = (TextView) findViewById(R.id.button_edit_text);
        mButtonEditLink = (TextView) findViewById(R.id.button_edit_link);
        mButtonEditStyle = (TextView) findViewById(R.id.button_edit_style);
        mButtonEditDelete = (TextView) findViewById(R.id.button_edit_delete);

        mButtonEditText.setOnClickListener(this);
        mButtonEditLink.setOnClickListener(this);
        mButtonEditStyle.setOnClickListener(this);
        mButtonEditDelete.setOnClickListener(this);
    }

    public void setmButtonControlLister(ButtonControlLister mButtonControlLister) {
        this.mButtonControlLister = mButtonControlLister;
    }

    public ButtonControlLister getmButtonControlLister() {
        return mButtonControlLister;
    }

    /**
     * Callback set for the four toolbar actions, one method for each button id handled in onClick.
     */
    public interface ButtonControlLister{
        void onClickButtonText();
        void onClickEditButtonLink();
        void onClickEditButtonStyle();
        void onClickButtonDelete();
    }

    @Override
    public void onClick(View v) {
        // The inherited click handling runs before dispatch for every click, even when no listener
        // is set.
        super.onClick(v);
        if (mButtonControlLister != null) {
            switch (v.getId()) {
                case R.id.button_edit_text:
                    mButtonControlLister.onClickButtonText();
                    break;
                case R.id.button_edit_link:
                    mButtonControlLister.onClickEditButtonLink();
                    break;
                case R.id.button_edit_style:
                    mButtonControlLister.onClickEditButtonStyle();
                    break;
                case R.id.button_edit_delete:
                    mButtonControlLister.onClickButtonDelete();
                    break;
            }
        }
    }
}
