package com.garlanex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanex.app.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Run by StartMain (not a test: surefire skips the name). Starts the stand-in server, launches
 * the launcher activity, runs the main looper (its clock moving with real time) while the network
 * answers, follows every activity the app starts, and saves a PNG of each screen (and of a
 * showing dialog) to target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {
    private static final int MAX_SCREENS = 12;
    private final File dir = new File("target/screenshots");
    private StandInServer server;
    private int shot;

    @Test
    public void run() throws Exception {
        server = StandInServer.start();
        server.verbose = !Boolean.getBoolean("start.quiet");
        try {
            dir.mkdirs();
            for (File f : dir.listFiles()) if (f.getName().endsWith(".png")) f.delete();
            List<String> path = new ArrayList<>();
            String p = System.getProperty("start.path", "");
            if (!p.isEmpty()) path.addAll(Arrays.asList(p.split(",")));

            Context ctx = RuntimeEnvironment.getApplication();
            LitePath.seedDevicePictures(ctx);
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            if (intent == null) throw new IllegalStateException("no launcher activity in the manifest");
            say("stand-in server on 127.0.0.1:" + server.port() + " (proxy for the app's hosts)");
            Activity activity = launch(intent);
            for (int screen = 0; screen < MAX_SCREENS && activity != null; screen++) {
                Intent next = settle(activity);
                save(activity);
                while (next == null && !path.isEmpty()) {
                    String step = path.remove(0);
                    say("step '" + step + "' on " + activity.getClass().getSimpleName() + ": " + tap(activity, step));
                    next = settle(activity);
                    save(activity);
                }
                if (next == null) {
                    say("no further activity started by " + activity.getClass().getSimpleName());
                    break;
                }
                activity = launch(next);
            }
            say(shot + " screenshot(s) in " + dir.getAbsolutePath() + "; " + server.state().requests.size() + " request(s) answered");
        } finally {
            server.stop();
        }
    }

    private Activity launch(Intent intent) throws Exception {
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null) {
            say("started a non-activity intent " + intent + " (not followed)");
            return null;
        }
        say("launch " + name + describe(intent));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        return Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
    }

    /**
     * Lets the looper run (network replies, delayed posts) until the app starts an activity, or
     * until the server has been quiet for a while. Returns the started activity's intent or null.
     */
    private Intent settle(Activity activity) throws Exception {
        long start = System.currentTimeMillis();
        long lastChange = start;
        int seen = server.state().requests.size();
        Toast toast = ShadowToast.getLatestToast();
        Dialog dialog = ShadowDialog.getLatestDialog();
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Toast t = ShadowToast.getLatestToast();
            if (t != null && t != toast) {
                say("toast: " + (t.getView() instanceof TextView ? ((TextView) t.getView()).getText() : ShadowToast.getTextOfLatestToast()));
                toast = t;
            }
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d != dialog) {
                say("dialog shown: " + d.getClass().getSimpleName());
                dialog = d;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                say("intent without a component: " + next);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) return next;
            int n = server.state().requests.size();
            long now = System.currentTimeMillis();
            if (n != seen) {
                seen = n;
                lastChange = now;
            }
            if (now - lastChange > 2500 || now - start > 15000) return null;
            Thread.sleep(50);
        }
    }

    /** "item" / "template": first item of the first non-empty list; "id:<name>": clicks that view. */
    private String tap(Activity activity, String step) {
        View root = activity.getWindow().getDecorView();
        String lite = LitePath.tap(activity, step);
        if (lite != null) return lite;
        if (step.startsWith("id:")) {
            int id = activity.getResources().getIdentifier(step.substring(3), "id", activity.getPackageName());
            View v = id == 0 ? null : root.findViewById(id);
            return v != null && v.performClick() ? "clicked" : "no such clickable view";
        }
        AdapterView<?> list = firstList(root);
        if (list == null) return "no list with items";
        Adapter a = list.getAdapter();
        View item = list.getChildCount() > 0 ? list.getChildAt(0) : a.getView(0, null, list);
        list.performItemClick(item, 0, a.getItemId(0));
        return "tapped item 0 of " + list.getClass().getSimpleName();
    }

    private static AdapterView<?> firstList(View v) {
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null
                && ((AdapterView<?>) v).getAdapter().getCount() > 0 && v.isShown()) {
            return (AdapterView<?>) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                AdapterView<?> r = firstList(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private void save(Activity activity) throws Exception {
        String base = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
        write(activity.getWindow().getDecorView().getRootView(), new File(dir, base + ".png"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            write(dialog.getWindow().getDecorView(), new File(dir, base + "-dialog.png"));
        }
    }

    private void write(View root, File out) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            say("not laid out, no picture: " + out.getName());
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        say("screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + out.getPath());
    }

    private static String describe(Intent i) {
        return i.getExtras() == null ? "" : " extras " + new ArrayList<>(i.getExtras().keySet());
    }

    private static void say(String s) {
        System.out.println("[start] " + s);
    }
}
