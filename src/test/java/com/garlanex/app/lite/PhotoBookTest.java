/*
 * Registers the in-memory Media provider, inserts three image paths and opens PhotoBookActivity
 * for template t1. The test expects the rows grouped by parent folder: Camera with two pictures
 * first, then Trip. Clicking Trip must start PictureSelectorActivity with the folder title and the
 * template id. Media keeps the paths in a list and returns them newest first, whatever projection,
 * selection or sort order is asked for.
 */
package com.garlanex.app.lite;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.ui.lite.PhotoBookActivity;
import com.garlanex.app.ui.lite.PictureSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The device's picture folders, newest first, and a folder leads to the picture selector. */
public class PhotoBookTest extends LiteTestBase {

    @Test
    public void listsTheFoldersOfMediaStoreAndOpensTheSelector() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers Media under the media store authority, so resolver calls on MediaStore URIs
        // reach it.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Media reverses the order to c.jpg, b.png, a.jpg; the two Camera paths give the count of
        // 2 asserted below.
        for (String path : new String[]{"/sdcard/DCIM/Camera/a.jpg", "/sdcard/Pictures/Trip/b.png", "/sdcard/DCIM/Camera/c.jpg"}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, path);
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        final TemplateModel template = new TemplateModel();
        template.setmTemplateId("t1");

        final PhotoBookActivity book = startedBy(a -> PhotoBookActivity.open(a, template));
        final ListView list = (ListView) book.findViewById(R.id.listView);
        // Loading is asynchronous; the three paths sit in two directories, which gives two folder
        // rows.
        waitFor(() -> list.getAdapter().getCount() == 2);

        assertEquals("Camera", text(list, 0, R.id.textTitle));
        assertEquals("2", text(list, 0, R.id.textCount));
        assertEquals("Trip", text(list, 1, R.id.textTitle));
        // Position 1 selects the Trip row; the id 0 plays no part in the assertions.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent next = shadowOf(book).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Trip", next.getStringExtra(PictureSelectorActivity.KEY_TITLE));
        // The template id reaches the selector as the "id" extra.
        assertEquals("t1", next.getStringExtra("id"));
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** The device's media store: keeps the image rows inserted and lists them newest first. */
    public static class Media extends ContentProvider {
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserting at index 0 keeps the newest row first, which is the order query returns.
            paths.add(0, values.getAsString(MediaStore.Images.Media.DATA));
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA column is offered, whatever projection is requested.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) rows.addRow(new Object[]{path});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // The test only inserts and queries, so type, delete and update do nothing.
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
