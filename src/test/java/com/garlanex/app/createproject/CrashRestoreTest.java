/*
 * Checks that after a crash in the editor, the saved snapshot is offered on the next home screen
 * and restores the same pages. The test edits the first text of the template and records
 * EditorDataUnit's serialized data. It then calls the default uncaught exception handler directly
 * and checks that local data exists. Next it clears the EditorDataUnit singleton to act as a fresh
 * app start, builds LiteHomeActivity and accepts the restore offer. Finally it compares the
 * restored data and first text with those from before the crash.
 */
package com.garlanex.app.createproject;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.ui.createproject.EditorDataUnit;
import com.garlanex.app.ui.lite.LiteHomeActivity;
import com.garlanex.app.view.createproject.makaedit.MakaEditTextView;
import com.garlanex.app.view.createproject.makaedit.MakaTextControlView;
import com.garlanex.app.view.createproject.makaview.MakaTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A crash in the editor leaves a snapshot; the home offers it back and the editor reopens on the same pages. */
public class CrashRestoreTest extends EditorTestBase {

    @Test
    public void aSnapshotRestoresTheSamePages() throws Exception {
        loginDevice();
        loadTemplate("Travel Diary");
        EditProjectActivity editor = openEditor();
        find(page(editor, 0), MakaTextView.class).get(0).performClick();
        find(editor.findViewById(R.id.edit), MakaTextControlView.class).get(0).findViewById(R.id.edit_text).performClick();
        MakaEditTextView textEditor = find(editor.findViewById(R.id.edit), MakaEditTextView.class).get(0);
        ((EditText) textEditor.findViewById(R.id.editText)).setText("Before the crash");
        textEditor.findViewById(R.id.ok).performClick();
        // This serialized page data is the reference that the restored editor must reproduce
        // exactly.
        String pages = EditorDataUnit.getInstance().getStringData();

        while (shadowOf(editor).getNextStartedActivity() != null) ;
        // Starts queued before the crash were just drained. The latest dialog is remembered so the
        // wait below can tell a newly shown crash notice from an older dialog.
        final Dialog before = ShadowDialog.getLatestDialog();
        // Calling the installed handler directly on the test thread runs the app's crash handling
        // without a real exception unwinding the test.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        assertTrue(EditorDataUnit.getInstance().hasLocalData());
        // the editor shows its crash notice from a thread of its own; where the window can't be added
        // there, it opens the home instead: either way that start is not the restore's
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                && (ShadowDialog.getLatestDialog().isShowing() || shadowOf(editor).peekNextStartedActivity() != null));
        while (shadowOf(editor).getNextStartedActivity() != null) ;

        // a new start of the app: nothing in memory
        Field instance = EditorDataUnit.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Writing null to the private static mInstance drops the in-memory data, so whatever the
        // editor shows next must come from the stored snapshot.
        instance.set(null, null);
        LiteHomeActivity home = Robolectric.buildActivity(LiteHomeActivity.class).setup().get();
        // The restore offer is taken to be the latest dialog right after setup; button then finds
        // its restore choice by text.
        final Dialog offer = ShadowDialog.getLatestDialog();
        button(offer, home.getString(R.string.maka_restore)).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        EditProjectActivity restored = (EditProjectActivity) start(shadowOf(home).getNextStartedActivity());
        waitFor(() -> page(restored, 0) != null);

        assertEquals(pages, EditorDataUnit.getInstance().getStringData());
        assertEquals("Before the crash", find(page(restored, 0), MakaTextView.class).get(0).getText());
    }

    private static TextView button(Dialog dialog, String text) {
        // Searches the dialog's whole decor view for a TextView with exactly that text; get throws
        // if none has it.
        return find(dialog.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> text.equals(t.getText().toString())).findFirst().get();
    }
}
