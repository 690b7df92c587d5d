/*
 * Shows a spinner dialog with one line of text, built in code on the first show call and reused
 * afterwards. Later calls only replace the text, and show it again if it was dismissed. close
 * dismisses it without discarding it, so the next show reuses the same views.
 */
package com.garlanex.app.util.remind;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 进度框: a spinner with a message.
 */
public class MakaProgressDialog {

    private Context mContext;
    private Dialog mDialog;
    private TextView mMessage;

    public MakaProgressDialog(Context context) {
        mContext = context;
    }

    public void show(String message) {
        if (mDialog == null) {
            // 16dp converted to pixels for the current density, used both for the outer padding
            // and for the gap between spinner and text.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics());
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(mContext));
            mMessage = new TextView(mContext);
            mMessage.setTextColor(Color.DKGRAY);
            mMessage.setPadding(padding, 0, 0, 0);
            layout.addView(mMessage);
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Touches outside the box do not dismiss it.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setContentView(layout);
        }
        // The text is replaced on every call, so calling show while the dialog is visible just
        // updates the message.
        mMessage.setText(message);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void close() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
