/*
 * Text view that appears when given a letter and hides itself one second after the latest setText
 * call.
 */
package com.garlanex.app.view.own;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 点击显示的字母
 */
public class ClickShowLetterView extends TextView {

    private Handler mHandler;
    private Run runnable;
    boolean mIs = true;

    public ClickShowLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        // The earlier hide task is still queued on its Handler. Clearing its flag stops it from
        // hiding the newer letter, so each call restarts the one-second timer.
        if (runnable != null) {
            runnable.setIs();
        }
        setVisibility(View.VISIBLE);
        super.setText(text);
        // A new main-looper Handler is made on each call and posts the hide task after 1000 ms.
        mHandler = new Handler(Looper.getMainLooper());
        runnable = new Run();
        mHandler.postDelayed(runnable, 1000);
    }

    @Override
    public synchronized void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    class Run implements Runnable {

        /**
         * Cleared by setIs() when a newer letter replaces this one; run() then does nothing.
         */
        public boolean is = true;

        @Override
        public void run() {
            if (is) {
                setVisibility(View.GONE);
            }
        }

        public void setIs() {
            is = false;
        }
    }
}
