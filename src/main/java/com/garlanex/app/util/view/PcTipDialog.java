/*
 * Shows a tip window and remembers that it was acknowledged. Tapping ensure writes the pc_tip flag
 * to the private "setting" preferences before closing. The static noPcTip reads that flag, so
 * callers can skip showing the tip again.
 */
package com.garlanex.app.util.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.garlanex.app.R;
import com.garlanex.app.util.remind.FloatWindow;
import com.garlanex.app.util.system.ContextManager;
import com.garlanex.app.util.system.ScreenUtil;

public class PcTipDialog {
    FloatWindow mFloatWindow;
    private View mView;
    private View mEnsure;
    private Context mContext;

    /**
     * The flag reads as false until ensure is tapped once, so the tip counts as unseen until then.
     */
    private static final String KEY_PC_TIP = "pc_tip";
    private static final String FILE = "setting";

    public PcTipDialog(Context context) {
        mContext = context;
        mFloatWindow = new FloatWindow(R.layout.view_pc_tip, context, ScreenUtil.dpToPx(310.0F), ScreenUtil.dpToPx(685 / 2.0f));
    }

    public void show() {
        mFloatWindow.show();
        mView = mFloatWindow.getContextView();
        mEnsure = mView.findViewById(R.id.ensure);
        mEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveState();
                mFloatWindow.close();
            }
        });
    }

    final void saveState() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_PC_TIP, true);
        // commit writes synchronously, so a noPcTip call right after this sees true.
        editor.commit();
    }

    public static boolean noPcTip() {
        // Static and reads through the app-wide context, so it can be checked before any dialog
        // exists.
        SharedPreferences sharedPreferences = ContextManager.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_PC_TIP, false);
    }
}
