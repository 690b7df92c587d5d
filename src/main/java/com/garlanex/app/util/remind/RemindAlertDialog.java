/*
 * Builds an alert box in code from a title, a message and a list of button labels, and reports
 * clicks together with a caller-set type value. The constructors and the show overload only store
 * texts and listener through set. show() creates the Dialog once but rebuilds its whole content
 * view on every call, so new texts, buttons or outside-touch settings take effect on the next
 * show. A button click closes the box first and then calls the click listener with the button's
 * position index and the type.
 */
package com.garlanex.app.util.remind;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.app.R;

/**
 * 提示框: a title, a message and one to three buttons. A button click closes the box and reports
 * its index: 0 = left, 1 = center, 2 = right (with two buttons the second one is the right one).
 */
public class RemindAlertDialog {

    public interface OnClickListener {
        /**
         * index is the button position described above; which is the value given to setType, or -1
         * when it was never set.
         */
        void onRemindItemClick(int index, int which);
    }

    public interface OnKeyListener {
        /**
         * dialogType receives the same setType value; returning true consumes the key event.
         */
        boolean onKey(DialogInterface dialog, int keyCode, int dialogType, KeyEvent event);
    }

    private Context mContext;
    private Dialog mDialog;
    /**
     * Caller-chosen tag sent back with every click and key event, so one listener can tell several
     * boxes apart.
     */
    private int mType = -1;
    private boolean mCanceledOnTouchOutside = false;
    private OnKeyListener mOnKeyListener;
    private OnClickListener mOnClickListener;
    /**
     * Empty by default, so a box built with only a context shows no buttons.
     */
    private String[] mButtons = new String[0];
    private String mTitle = "";
    private String mMessage = "";

    public RemindAlertDialog(Context context) {
        mContext = context;
    }

    /**
     * -1 as titleId or messageId means no text.
     */
    public RemindAlertDialog(Context context, int[] buttonIds, int titleId, int messageId, OnClickListener listener) {
        this(context);
        String[] buttons = new String[buttonIds.length];
        for (int i = 0; i < buttonIds.length; i++) {
            // Labels are resolved once here; every id must be a valid string resource, since -1 is
            // special only for the title and the message.
            buttons[i] = context.getString(buttonIds[i]);
        }
        set(buttons, titleId == -1 ? "" : context.getString(titleId), messageId == -1 ? "" : context.getString(messageId), listener);
    }

    public RemindAlertDialog(Context context, String[] buttons, String title, String message, OnClickListener listener) {
        this(context);
        set(buttons, title, message, listener);
    }

    /**
     * Keeps the caller's array itself, not a copy, so changing that array before show changes the
     * labels.
     */
    private void set(String[] buttons, String title, String message, OnClickListener listener) {
        mButtons = buttons;
        mTitle = title;
        mMessage = message;
        mOnClickListener = listener;
    }

    public void setOnKeyListener(OnKeyListener onKeyListener) {
        mOnKeyListener = onKeyListener;
    }

    /**
     * Read on each show call, so it can be changed between shows.
     */
    public void setCanCeledOnTouchOutsize(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * @param message   标题
     * @param hint      提示内容
     * @param messageId string id of the content instead of hint, or -1
     */
    public void show(String[] buttons, String message, String hint, int messageId, OnClickListener listener) {
        set(buttons, message, messageId == -1 ? hint : mContext.getString(messageId), listener);
        // The texts stored just above are rendered by the freshly built content view in show().
        show();
    }

    public void show() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The transparent window background leaves only the white content layout visible as
            // the box.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Without a key listener false is returned, so the Dialog keeps its default
                    // key handling, such as cancel on back.
                    return mOnKeyListener != null && mOnKeyListener.onKey(dialog, keyCode, mType, event);
                }
            });
        }
        mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        // A new content view is built on every call; the width is fixed at 280dp converted to
        // pixels, and the height wraps the content.
        mDialog.setContentView(createView(), new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void close() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Converts dp to pixels and truncates the fraction: 280dp at density 2.75 gives 770.
     */
    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    private View createView() {
        int dark = mContext.getResources().getColor(R.color.maka_font_color_depth_gray);
        int green = mContext.getResources().getColor(R.color.maka_color_green);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(dp(20), dp(16), dp(20), dp(8));
        // A null or empty title or message is skipped entirely, so a box may consist of buttons
        // alone.
        if (mTitle != null && mTitle.length() != 0) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextColor(dark);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setGravity(Gravity.CENTER);
            layout.addView(title);
        }
        if (mMessage != null && mMessage.length() != 0) {
            TextView message = new TextView(mContext);
            message.setText(mMessage);
            message.setTextColor(dark);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            message.setGravity(Gravity.CENTER);
            message.setPadding(0, dp(12), 0, dp(12));
            layout.addView(message);
        }
        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mButtons.length; i++) {
            // 两个按钮时第二个是右键
            final int index = mButtons.length == 2 && i == 1 ? 2 : Math.min(i, 2);
            TextView button = new TextView(mContext);
            button.setText(mButtons[i]);
            // Only the left button (index 0) uses the dark text colour; all others are green.
            button.setTextColor(index == 0 ? dark : green);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, dp(12), 0, dp(12));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing before the callback lets the listener call show again to reopen the
                    // same box with new content.
                    close();
                    if (mOnClickListener != null) {
                        mOnClickListener.onRemindItemClick(index, mType);
                    }
                }
            });
            // Weight 1 with zero width makes all buttons share the row equally.
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        layout.addView(buttons);
        return layout;
    }
}
