/*
 * Checks that choosing a form page from the editor's last page adds it to the project and that the
 * server's saved copy contains it. After logging in and opening a template, the test moves the
 * pager past the last real page and clicks the form tile. It picks the first entry in
 * AddPageActivity and delivers that screen's result back to the editor. It then shares, waits
 * until the server holds a project with a json_url, and checks the saved page count, the new
 * page's form element and the form list.
 */
package com.garlanex.app.createproject;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.ui.createproject.AddPageActivity;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.ui.lite.ShareActivity;
import com.garlanex.app.view.createproject.MakaLastPageView;
import com.garlanex.app.view.createproject.makaview.MakaFormView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The last page's "form" tile lists the form pages; the chosen one is added to the project and saved with it. */
public class AddPageTest extends EditorTestBase {

    @Test
    public void aChosenFormPageIsAddedAndSaved() throws Exception {
        loginDevice();
        loadTemplate("Spring Garden Party");
        final EditProjectActivity editor = openEditor();
        final int pages = editor.getMakaProjectShowView().getPageSize();
        // Pages are indexed 0 to pages-1, so index pages shows the trailing extra item, which the
        // test then waits to find as a MakaLastPageView.
        editor.getMakaProjectShowView().getViewPager().setCurrentItem(pages);
        waitFor(() -> !find(editor.getMakaProjectShowView(), MakaLastPageView.class).isEmpty());
        MakaLastPageView last = find(editor.getMakaProjectShowView(), MakaLastPageView.class).get(0);
        tile(last, editor.getString(R.string.maka_form)).performClick();

        final AddPageActivity add = (AddPageActivity) start(shadowOf(editor).getNextStartedActivity());
        final GridView grid = (GridView) add.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Position 0 chooses the first form page the grid lists.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent back = shadowOf(add).getNextStartedActivity();
        assertEquals(EditProjectActivity.class.getName(), back.getComponent().getClassName());
        deliverToEditor(back);
        // The new page sits at index pages, the old count, so both the count and that page's view
        // are awaited before its contents are checked.
        waitFor(() -> editor.getMakaProjectShowView().getPageSize() == pages + 1 && page(editor, pages) != null);
        assertFalse(find(page(editor, pages), MakaFormView.class).isEmpty());

        editor.findViewById(R.id.editor_share).performClick();
        ShareActivity share = (ShareActivity) start(shadowOf(editor).getNextStartedActivity());
        // The share click is what leads to the save the test then waits for on the server.
        share.findViewById(R.id.share_weixin).performClick();
        waitFor(() -> !server.state().projects.isEmpty() && server.state().projects.values().iterator().next().json_url != null);
        JSONObject pdata = new JSONObject(read(server.state().projects.values().iterator().next().json_url))
                .getJSONObject("data").getJSONObject("pdata");
        JSONArray saved = pdata.getJSONArray("json");
        // For a template of 3 pages, the saved json array must hold 4 entries, and entry 3 must
        // contain an "eleform" element.
        assertEquals(pages + 1, saved.length());
        assertTrue(saved.getJSONObject(pages).toString().contains("\"eleform\""));
        assertEquals(2, pdata.getJSONArray("form").length()); // the template's form and the added one
    }

    private static View tile(MakaLastPageView last, String text) {
        List<TextView> tiles = find(last, TextView.class);
        // Matches the tile by its exact visible text, the maka_form string; get throws if no tile
        // matches.
        return tiles.stream().filter(t -> text.equals(t.getText().toString())).findFirst().get();
    }
}
