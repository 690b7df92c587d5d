/*
 * Covers three editor rules end to end. An emptied button link is refused with the maka_please_url
 * tip and the old link is kept. A page deleted from the page strip after its confirmation dialog
 * leaves EditorDataUnit's page list. Searching pictures twice with the same words only shows a
 * tip, and the server's search log proves that no second request was sent. Each test reads the
 * shared EditorDataUnit singleton or the server state rather than the views alone.
 */
package com.garlanex.app.createproject;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanex.app.R;
import com.garlanex.app.server.EditorRoutes;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.ui.createproject.EditorDataUnit;
import com.garlanex.app.ui.createproject.SelectPictureActivity;
import com.garlanex.app.view.createproject.makaedit.MakaButtonControlView;
import com.garlanex.app.view.createproject.makaedit.MakaEditAllPageView;
import com.garlanex.app.view.createproject.makaedit.MakaEditTextView;
import com.garlanex.app.view.createproject.makaview.MakaButtonView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rules the editor's jobs rest on. */
public class EditorRulesTest extends EditorTestBase {

    /** A template's button is selectable; an empty link is refused with its tip and the link stays. */
    @Test
    public void anEmptyButtonLinkIsRefused() throws Exception {
        loadTemplate("Travel Diary");
        final EditProjectActivity editor = openEditor();
        // The button sits on the last page, which the pager builds only once it is shown, so the
        // test moves there and waits before looking for the button.
        final int last = editor.getMakaProjectShowView().getPageSize() - 1;
        editor.getMakaProjectShowView().getViewPager().setCurrentItem(last);
        waitFor(() -> page(editor, last) != null);
        MakaButtonView button = find(page(editor, last), MakaButtonView.class).get(0);

        button.performClick();
        // The button's link action opens the text editor with the editbutton field holding the
        // current link.
        find(editor.findViewById(R.id.edit), MakaButtonControlView.class).get(0).findViewById(R.id.button_edit_link).performClick();
        MakaEditTextView input = find(editor.findViewById(R.id.edit), MakaEditTextView.class).get(0);
        EditText link = (EditText) input.findViewById(R.id.editbutton);
        assertEquals("http://www.designhub.example/", link.getText().toString());
        link.setText("");
        input.findViewById(R.id.ok).performClick();

        // The empty link is rejected with that string as a toast, and the assertion on the next
        // line shows the button keeps its old URL.
        assertEquals(editor.getString(R.string.maka_please_url), lastToast());
        assertEquals("http://www.designhub.example/", button.getButtonUrl());
    }

    /** A page deleted from the page strip, after the confirmation, leaves the project. */
    @Test
    public void aPageDeletedFromTheStripLeavesTheProject() throws Exception {
        loadTemplate("Travel Diary");
        EditProjectActivity editor = openEditor();
        // The count and the first content key of page 1 are taken before the delete, so that after
        // removing page 0 the former second page can be recognised as the new first.
        int pages = EditorDataUnit.getInstance().getPageData().size();
        String second = EditorDataUnit.getInstance().getPageData().get(1).getContent().get(0).getKey();

        editor.findViewById(R.id.edit_page_parent).performClick();
        MakaEditAllPageView strip = find(editor.findViewById(R.id.edit), MakaEditAllPageView.class).get(0);
        android.widget.AdapterView<?> cells = (android.widget.AdapterView<?>) strip.findViewById(R.id.horizontalListView);
        assertEquals(pages + 1, cells.getAdapter().getCount()); // the pages and the "add" cell
        // getView builds a fresh cell bound to position 0, so its delete button targets the first
        // page.
        cells.getAdapter().getView(0, null, cells).findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button is found by its maka_ok text among the dialog's TextViews;
        // findFirst().get() throws if no view carries that text.
        find(confirm.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> editor.getString(R.string.maka_ok).equals(t.getText().toString())).findFirst().get().performClick();

        assertEquals(pages - 1, EditorDataUnit.getInstance().getPageData().size());
        assertEquals(second, EditorDataUnit.getInstance().getPageData().get(0).getContent().get(0).getKey());
    }

    /** Searching the same words again only tips; the search host is not asked twice. */
    @Test
    public void theSameSearchAgainOnlyTips() throws Exception {
        loginDevice();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPictureActivity.open(host);
        final SelectPictureActivity pictures = (SelectPictureActivity) start(shadowOf(host).getNextStartedActivity());
        // The handle is taken before the first search so it can count every query the server
        // receives.
        final EditorRoutes.Editor searches = EditorRoutes.editor(server.state());
        pictures.search("garden");
        // Landing on pager item 2 is the sign that the first search's results have arrived.
        waitFor(() -> ((ViewPager) pictures.findViewById(R.id.viewpager)).getCurrentItem() == 2);

        pictures.search("garden");
        assertEquals(pictures.getString(R.string.maka_search_key_not_modify), lastToast());
        // Each logged entry pairs the words with an offset; exactly one "garden $skip=0" entry
        // proves that the repeat never reached the server.
        assertEquals(1, searches.searches.stream().filter(s -> s.equals("garden $skip=0")).count());
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown, so an assertion on a missing tip fails on the
        // value instead of throwing.
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }
}
