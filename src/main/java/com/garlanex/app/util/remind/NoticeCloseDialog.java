/*
 * Builds a FloatWindow from the alert dialog layout, sized 270 by 180dp, and keeps it; no method
 * here shows it.
 */
package com.garlanex.app.util.remind;

import android.content.Context;

import com.garlanex.app.R;
import com.garlanex.app.util.system.ScreenUtil;

public class NoticeCloseDialog {

    private Context mContext;
    private FloatWindow mFloatWindow;

    public NoticeCloseDialog(Context context){
        this.mContext = context;
        mFloatWindow = new FloatWindow(R.layout.view_alter_dialog, mContext ,ScreenUtil.dpToPx(270), ScreenUtil.dpToPx(180));
    }
}
