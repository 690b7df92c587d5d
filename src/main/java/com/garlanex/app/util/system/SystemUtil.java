/*
 * Static helpers for device identity, app version, screen, storage, network, clipboard, keyboard,
 * restarting and logging. Several read the static context from ContextManager and need it set
 * before use; others take a Context or View directly. getAndroidId, dipTOpx and
 * showInputMethodManagerDelay are thin shortcuts over other methods here and in ScreenUtil.
 */
package com.garlanex.app.util.system;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Random;
import java.util.UUID;

/**
 * 系统相关工具
 */
public class SystemUtil {

    private static final String TAG = "SystemUtil";
    private static final String DEVICE_FILE = "device";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * The device's ANDROID_ID; when the system gives none, an id generated once and kept in the
     * "device" preferences, so the same device always logs in as the same user.
     */
    public static String getDeviceId(Context context) {
        // ANDROID_ID wins whenever it is non-empty; the stored fallback is read only when it is
        // missing.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && id.length() != 0) {
            return id;
        }
        SharedPreferences preferences = context.getSharedPreferences(DEVICE_FILE, Context.MODE_PRIVATE);
        id = preferences.getString(KEY_DEVICE_ID, "");
        if (id.length() == 0) {
            // A random UUID with its dashes removed gives 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            // commit writes synchronously, so the id is stored before it is returned and the next
            // call reads the same value.
            preferences.edit().putString(KEY_DEVICE_ID, id).commit();
        }
        return id;
    }

    public static String getAndroidId() {
        return getDeviceId(ContextManager.getContext());
    }

    /**
     * versionCode of the app, 0 when it cannot be read.
     */
    public static int getAppVersion() {
        Context context = ContextManager.getContext();
        try {
            // The versionCode of this app's own package, looked up by its package name.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getAndroidApi() {
        return Build.VERSION.SDK_INT;
    }

    public static int dipTOpx(float dip) {
        return ScreenUtil.dpToPx(dip);
    }

    /**
     * 屏幕宽高 {宽, 高}
     */
    public static int[] getPhoneScreenWH(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getRandom(int max) {
        // Returns 0 to max-1; a max of 0 or less makes nextInt throw IllegalArgumentException.
        return new Random().nextInt(max);
    }

    public static boolean checkSDCardAvailable() {
        // Only the mounted read-write state counts; read-only media returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isNetworkActive() {
        ConnectivityManager manager = (ConnectivityManager) ContextManager.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline, and a network that is
        // still connecting also returns false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void addTextToClip(String text) {
        ClipboardManager manager = (ClipboardManager) ContextManager.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries no label and replaces whatever the clipboard held.
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void closeInputMethodManager(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached for the keyboard to close.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 延迟delay毫秒后弹出键盘
     */
    public static void showInputMethodManager(final View view, long delay, final ResultReceiver resultReceiver) {
        // Posted to the main looper, so it runs on the UI thread whatever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Focus is requested first because the keyboard is shown for the view that holds
                // input focus.
                view.requestFocus();
                InputMethodManager manager = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(view, 0, resultReceiver);
            }
        }, delay);
    }

    public static void showInputMethodManagerDelay(View view) {
        // 300 ms delay with no result receiver.
        showInputMethodManager(view, 300L, null);
    }

    public static void startLayerTypeHardWare(View view) {
        // The view renders into an offscreen hardware layer until its layer type is changed back.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * 重新启动应用: opens the launcher screen in a new task and ends this process.
     */
    public static void startNewTaskActivity(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // CLEAR_TASK together with NEW_TASK removes the existing activities, so the launcher
            // screen starts in a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // The process ends even when no launch intent was found; in that case the app simply
        // closes.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void println(String text) {
        System.out.println(text);
    }

    public static void printlnInfo(String text) {
        // Goes to logcat under the SystemUtil tag, unlike println, which writes to standard
        // output.
        Log.i(TAG, text);
    }
}
