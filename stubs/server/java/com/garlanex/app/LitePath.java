package com.garlanex.app;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garlanex.app.util.activity.MakaCommonActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * StartRun's part for the lite flow (home, albums, picture selector, preview, share): the
 * device's pictures (a media store holding a few generated pictures) and the steps "item:<n>"
 * (taps item n of the first list) and "right" (the title bar's right button).
 * Path to the share screen: -Dstart.path=template,item,item:0,item:1,id:doneButton,right,id:share_weixin
 */
final class LitePath {
    private LitePath() {
    }

    /** Puts a few pictures in the device's gallery (target/start-pictures/Camera, storage mounted), as MediaStore lists them. */
    static void seedDevicePictures(Context context) throws Exception {
        File dir = new File("target/start-pictures/Camera");
        dir.mkdirs();
        int[] colors = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D};
        Gallery.paths.clear();
        for (int i = 0; i < colors.length; i++) {
            File f = new File(dir, "IMG_" + (i + 1) + ".png");
            Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Gallery.paths.add(f.getAbsolutePath());
        }
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The result of a lite step, or null when the step is not one of these. */
    static String tap(Activity activity, String step) {
        if (step.equals("right") && activity instanceof MakaCommonActivity) {
            return ((MakaCommonActivity) activity).mBarView.getRightView().performClick() ? "clicked the right button" : "right button not clickable";
        }
        if (step.startsWith("item:")) {
            int n = Integer.parseInt(step.substring(5));
            AdapterView<?> list = firstList(activity.getWindow().getDecorView());
            if (list == null || list.getAdapter().getCount() <= n) return "no list with item " + n;
            list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
            return "tapped item " + n + " of " + list.getClass().getSimpleName();
        }
        return null;
    }

    private static AdapterView<?> firstList(View v) {
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null && v.isShown()) return (AdapterView<?>) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdapterView<?> r = firstList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The device's media store: the seeded pictures, newest first. */
    public static class Gallery extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (int i = paths.size() - 1; i >= 0; i--) rows.addRow(new Object[]{paths.get(i)});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
