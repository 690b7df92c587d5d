/*
 * Shows a creation menu in a float window sized to the screen minus the status bar. Its four
 * buttons are wired on the first show. Every click closes the window, and only the free-create
 * button opens another screen, DesignNormalActivity, with true.
 */
package com.garlanex.app.util.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.garlanex.app.R;
import com.garlanex.app.ui.homepage.DesignNormalActivity;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.remind.FloatWindow;
import com.garlanex.app.util.system.ScreenUtil;

public class CreateDialog implements View.OnClickListener {

    private FloatWindow mFloatWindow;
    private MakaCommonActivity mContext;
    private ImageView mBgImage;

    public CreateDialog(MakaCommonActivity context) {
        mContext = context;
        int width = ScreenUtil.getWidthPixels();
        int height = ScreenUtil.getHeightPixels() - ScreenUtil.getStateBarHeight(context.getResources());

        mFloatWindow = new FloatWindow(R.layout.view_create_dialog, mContext, width, height);
    }

    public void show(Bitmap bitmap){
        mFloatWindow.show();

        // mBgImage serves as the first-show flag, so listeners are attached once per dialog
        // instance.
        if(mBgImage == null){
            mBgImage = (ImageView) mFloatWindow.getContextView().findViewById(R.id.bg);
            mFloatWindow.getContextView().findViewById(R.id.free_create).setOnClickListener(this);
            mFloatWindow.getContextView().findViewById(R.id.mine_template).setOnClickListener(this);
            mFloatWindow.getContextView().findViewById(R.id.template_store).setOnClickListener(this);
            mFloatWindow.getContextView().findViewById(R.id.close).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Closing before the switch means every button dismisses the window, including those whose
        // cases do nothing.
        mFloatWindow.close();
        switch (v.getId()){
            case R.id.free_create:
                DesignNormalActivity.open(mContext,true);
                break;
            case R.id.mine_template:
                break;
            case R.id.template_store:
                break;
            case R.id.close:
                break;
        }
    }
}
