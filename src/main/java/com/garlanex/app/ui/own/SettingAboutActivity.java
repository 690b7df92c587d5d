/*
 * Shows the about screen with a version line and a copy entry. Tapping copy puts the maka_weixin
 * string on the clipboard and shows a toast.
 */
package com.garlanex.app.ui.own;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.system.SystemUtil;

public class SettingAboutActivity extends MakaCommonActivity {
    private TextView mProtocol;
    private TextView mCopy;
    private TextView mVersion;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.activity_about,R.string.maka_about);
    }


    public static void open(Context context){
        context.startActivity(new Intent(context, SettingAboutActivity.class));
    }


    @Override
    protected void initView() {
        super.initView();
        mProtocol= (TextView) findViewById(R.id.protocol);
        mCopy= (TextView) findViewById(R.id.copy);
        mVersion= (TextView) findViewById(R.id.version);
        // The version comes from a string resource with a V prefix, not from the installed package
        // information.
        mVersion.setText("V "+getString(R.string.maka_version));
        mProtocol.setOnClickListener(this);
        mCopy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids other than copy do nothing here after the base class has handled the click.
        switch (v.getId()){
            case R.id.copy:
                // The copied text is the resource value itself, so editing maka_weixin changes
                // what lands on the clipboard.
                SystemUtil.addTextToClip(getString(R.string.maka_weixin));
                ToastUtil.showFailMessage(R.string.maka_copy_success);
                break;
        }
    }
}
