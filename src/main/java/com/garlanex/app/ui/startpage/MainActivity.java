/*
 * Acts as the launch screen: it logs in through AppConfig with the device id, keeps the start
 * image on screen for at least 2000 ms when login succeeds, then opens LiteHomeActivity and
 * finishes. The login callback may call startActivity directly or through a delayed Handler.
 * startActivity is synchronized and guarded by mIsStart, so the hand-off happens once. The first
 * launch, as reported by PresenterMainView, also requests a home-screen shortcut. Analytics
 * channel and encryption settings and push enabling are set up in the lifecycle hooks along the
 * way.
 */
package com.garlanex.app.ui.startpage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garlanex.app.R;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.presenter.starthome.PresenterMainView;
import com.garlanex.app.ui.lite.LiteHomeActivity;
import com.garlanex.app.util.AppConfig;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.file.AssetsReadUtil;
import com.garlanex.app.util.myproject.BitmapDealManager;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.system.ScreenUtil;
import com.garlanex.app.util.system.SystemUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.IOException;

/**
 * Класс: Основная страница входа
 */
public class MainActivity extends MakaCommonActivity {

    private int maxVersionf;

    private int minVersionf;

    private int currentVersionf;

    //登录开始时间；登录后若已超过 2000 毫秒则立即启动，否则等待剩余时间
    long loginTime;
    //是否尚未启动下一页
    private boolean mIsStart = true;
    /**
     * Апдейты
     */
    private UpdateResponse mUpdateResponse ;

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The channel comes from AssetsReadUtil and is set before super.onCreate, so analytics is
        // configured before any base-class setup runs.
        AnalyticsConfig.setChannel(AssetsReadUtil.readChanel());

        super.onCreate(savedInstanceState, R.layout.activity_main);

        loginTime = System.currentTimeMillis();
        AppConfig.getInstance().login(SystemUtil.getDeviceId(this), new Runnable() {
            @Override
            public void run() {
                if (UserManager.isLogin()) {
                    //判断时间是否超过广告时间
                    long diffTime = System.currentTimeMillis() - loginTime;
                    if (diffTime > 2000L) {
                        startActivity();
                    } else {
                        // new Handler() binds to the looper of the thread running this callback.
                        // If login took 1500 ms, the start waits a further 500 ms; at exactly 2000
                        // ms the delay is 0.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity();
                            }
                        }, 2000L - diffTime);
                    }
                } else {
                    //弹出信息：网络错误
                    ToastUtil.showFailMessage(R.string.maka_network_error_tip);
                    // Without a login, the home page opens at once, with no minimum display time.
                    startActivity();
                }
            }
        });

    }

    @Override
    protected void initIntentSave(Bundle savedInstanceState) {
        super.initIntentSave(savedInstanceState);

        // Push is enabled in the base class's initIntentSave hook, which receives the
        // saved-instance bundle.
        PushAgent.getInstance(this).enable();

    }

    public static final String CHANNEL_FILE = "channels/channel";

    private static final String[] All_CHANNEL={"pp","huawei","_360","meizu","tengxunyingyongbao"};

    private static final String[] mChannel={"pp","meizu"};

    @Override
    protected void initView() {
        super.initView();

        ImageView copy =(ImageView)this.findViewById(R.id.qudaolog);

        final String channel = AssetsReadUtil.readChanel();

        // This uses the same channel source as the analytics channel set in onCreate; the channel
        // is shown as a toast and logged.
        ToastUtil.showNormalMessage("渠道:" + channel);

        Log.d("MainActivity", "===========渠道:" + channel);
        if(channel!=null) {
            for(int n=0;n<mChannel.length;n++) {
                if (channel.equals(mChannel[n])) {
                    break;
                }
            }
        }
        copy.setVisibility(View.GONE);

        View startPageView = this.findViewById(R.id.start_group);
        final FrameLayout.LayoutParams startPageLayoutParams = (FrameLayout.LayoutParams) startPageView.getLayoutParams();
        startPageLayoutParams.width = ScreenUtil.getWidthPixels() ;
        // The start image spans the screen width with a 720:387 aspect. For a 1080-pixel screen,
        // 1080 * 387 / 720 is 580.5, which int division truncates to 580.
        startPageLayoutParams.height = startPageLayoutParams.width * 387 / 720;
        startPageView.setLayoutParams(startPageLayoutParams);

    }

    @Override
    protected void initData() {
        super.initData();
        this.setUmengStatistical() ;
    }

    /**
     * 移动 BITMAP
     */
    private void moveImageToCache() {
        String fileList[] = {
                "S9T072NJOZ6JS5NZX6NZ.jpg",
                "EESGN1OTDRNNBKYO6UPL.png",
                "FRG8LAKTBOIL5C1YHLUW.png",
                "0PWUD2F0JWUAK8KTMN8Z.png",
                "40NWDLPEARNZLMNDN6TV.png",
                "UIUNRWEWNJ9517L9ME1M.png",
                "VBZLFM32NEJMQZ0OSNDE.png"};
        for(int i = 0 ; i < fileList.length ; i++){
            try {
                BitmapDealManager.saveImageToFileCache(this.getAssets().open(fileList[i]) , "http://img1.image-host.example/" + fileList[i]);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * synchronized makes the check and clearing of mIsStart atomic, so even two calls from
     * different threads launch the next page only once.
     */
    final synchronized void startActivity() {
        if(this.mIsStart) {
            this.mIsStart = false;
            PresenterMainView presenterMainView = new PresenterMainView(this) ;
            // setFirstStartApp runs before the shortcut request, so later launches skip this
            // block.
            if(presenterMainView.isFirstStartApp()){
                presenterMainView.setFirstStartApp() ;
                this.createShortcut();
            }
            startLiteHome();
        }
    }

    /**
     * Перейти к облегченной главной странице
     */
    private void startLiteHome(){
        LiteHomeActivity.open(this) ;
        // Finishing removes the launch screen from the back stack, so pressing back on the home
        // page does not return here.
        this.finish() ;
    }

    /**
     * Создать ярлык
     */
    private void createShortcut(){
        // Broadcasts the launcher install-shortcut action; only launchers that handle it create
        // the icon, which reopens MainActivity.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        //名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        //是否允许重复创建
        shortcut.putExtra("duplicate", false);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class) ;
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
                MainActivity.this, R.mipmap.maka_icon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE , iconRes) ;
        sendBroadcast(shortcut) ;
    }

    /**
     * Настройка статистики Umeng
     */
    private void setUmengStatistical(){
        // Turns on encrypted analytics reporting and turns off the SDK's automatic per-Activity
        // duration tracking.
        AnalyticsConfig.enableEncrypt(true);
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * Левая кнопка всплывающего окна
     * @param whichBox
     */
    @Override
    protected void onRemindBoxLeftButtonClick(int whichBox){
        super.onRemindBoxLeftButtonClick(whichBox) ;

        // The left button of the remind box starts the update download through UmengUpdateAgent
        // with the stored mUpdateResponse.
        UmengUpdateAgent.startDownload(this, mUpdateResponse);
    }

    /**
     * Правая кнопка всплывающего окна
     * @param whichBox
     */
    @Override
    protected void onRemindBoxRightButtonClick(int whichBox){
        super.onRemindBoxRightButtonClick(whichBox) ;
        // The right button closes the launch screen.
        finish();
    }

    private boolean isForcedUpdate(){
        this.currentVersionf = SystemUtil.getAppVersion();
        return this.minVersionf > this.currentVersionf ;
    }
}
