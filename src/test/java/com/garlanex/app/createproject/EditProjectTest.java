/*
 * Runs the editor end to end against the test server. A device login and a loaded template feed
 * the editor, and the cover page's views are counted by class. The title is then changed through
 * the text control panel and its edit dialog. The share_weixin button makes the server store the
 * project, and the stored JSON is fetched from its json_url and searched for the new title. The
 * share must come after the edit, because the final check reads only what the server saved.
 */
package com.garlanex.app.createproject;

import android.view.View;
import android.widget.EditText;

import com.garlanex.app.R;
import com.garlanex.app.server.State;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.ui.lite.ShareActivity;
import com.garlanex.app.view.createproject.MakaPageView;
import com.garlanex.app.view.createproject.makaedit.MakaEditTextView;
import com.garlanex.app.view.createproject.makaedit.MakaTextControlView;
import com.garlanex.app.view.createproject.makaview.MakaButtonView;
import com.garlanex.app.view.createproject.makaview.MakaFormView;
import com.garlanex.app.view.createproject.makaview.MakaGalleryImageView;
import com.garlanex.app.view.createproject.makaview.MakaImageView;
import com.garlanex.app.view.createproject.makaview.MakaShapeView;
import com.garlanex.app.view.createproject.makaview.MakaTextView;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor lays out the project's pages; an edited text reaches the saved project. */
public class EditProjectTest extends EditorTestBase {

    @Test
    public void laysOutThePagesAndSavesAnEditedText() throws Exception {
        loginDevice();
        loadTemplate("Travel Diary");
        EditProjectActivity editor = openEditor();
        MakaPageView cover = page(editor, 0);
        assertEquals(2, find(cover, MakaTextView.class).size());
        assertEquals(2, find(cover, MakaImageView.class).size()); // the picture and the shape
        // find matches with isInstance, so a subclass instance is counted under each class it
        // belongs to, which is how the shape can also appear in the image count above.
        assertEquals(1, find(cover, MakaShapeView.class).size());
        // page() returns null until the pager has built page 3, and find on null yields an empty
        // list, so this assertion also requires that page to be laid out.
        assertFalse(find(page(editor, 3), MakaGalleryImageView.class).isEmpty());

        MakaTextView title = find(cover, MakaTextView.class).get(0);
        assertEquals("Travel Diary", title.getText());
        // Selecting the title shows the text control panel inside R.id.edit; the panel is looked
        // up only after this click.
        title.performClick();
        MakaTextControlView textPanel = find(editor.findViewById(R.id.edit), MakaTextControlView.class).get(0);
        assertEquals(View.VISIBLE, textPanel.getVisibility());
        // The edit_text action opens the text editor prefilled with the view's current text, as
        // the next assertions check.
        textPanel.findViewById(R.id.edit_text).performClick();
        MakaEditTextView textEditor = find(editor.findViewById(R.id.edit), MakaEditTextView.class).get(0);
        assertEquals(View.VISIBLE, textEditor.getVisibility());
        EditText input = (EditText) textEditor.findViewById(R.id.editText);
        assertEquals("Travel Diary", input.getText().toString());
        input.setText("Our Long Trip");
        // Only the ok button writes the input back into the page view; setText on the field alone
        // leaves the title unchanged.
        textEditor.findViewById(R.id.ok).performClick();
        assertEquals("Our Long Trip", title.getText());

        editor.findViewById(R.id.editor_share).performClick();
        // Robolectric records started screens without creating them, so start builds the share
        // screen from the captured Intent.
        ShareActivity share = (ShareActivity) start(shadowOf(editor).getNextStartedActivity());
        share.findViewById(R.id.share_weixin).performClick();
        // The upload is asynchronous; waiting for both a project and its json_url avoids reading a
        // half-stored project.
        waitFor(() -> project() != null && project().json_url != null);
        String pdata = new JSONObject(read(project().json_url)).getJSONObject("data").getJSONObject("pdata").toString();
        assertTrue(pdata, pdata.contains("Our Long Trip"));
    }

    private State.Project project() {
        // Returns the first project in the server state, or null when there is none; the test
        // creates only one, so the map's order does not matter.
        return server.state().projects.isEmpty() ? null : server.state().projects.values().iterator().next();
    }
}
