/*
 * Exercises the picture screen that the editor's add-image popup opens. The first pager page lists
 * three categories; tapping one adds a third page with that category's pictures, and tapping a
 * picture starts the cut screen. A search with no words only shows a tip, while a real search
 * fills page 2 with the server's matches in order. Tapping a found picture stores it in the user's
 * storage before the cut screen starts. All waits poll adapters or server state, because loading
 * and uploading are asynchronous.
 */
package com.garlanex.app.createproject;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanex.app.R;
import com.garlanex.app.adapter.FragmentAdapter;
import com.garlanex.app.model.createproject.PictureModel;
import com.garlanex.app.ui.createproject.CutImageActivity;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.ui.createproject.PicturesFragment;
import com.garlanex.app.ui.createproject.SelectPictureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture screen lists the categories; a category's picture is cut; a web search shows the server's matching pictures (an empty one only tips); a found picture is uploaded, then cut. */
public class SelectPictureTest extends EditorTestBase {

    /** The picture screen the editor's "add image" opens, its categories loaded. */
    private SelectPictureActivity openPictures() throws Exception {
        loginDevice();
        loadTemplate("Travel Diary");
        EditProjectActivity editor = openEditor();
        editor.findViewById(R.id.add_view).performClick();
        // The add button opens a popup window, and the image entry is found inside the popup's
        // content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.addImageView).performClick();
        SelectPictureActivity pictures = (SelectPictureActivity) start(shadowOf(editor).getNextStartedActivity());
        // Three categories on page 0 mark the screen as loaded; earlier adapter reads could see an
        // empty list.
        waitFor(() -> page(pictures, 0).getmPictureAdapter().getCount() == 3);
        return pictures;
    }

    private static PicturesFragment page(SelectPictureActivity pictures, int i) {
        // Returns the FragmentAdapter's item for that index cast to PicturesFragment; the cast
        // fails if the item is another kind of fragment.
        return (PicturesFragment) ((FragmentAdapter) ((ViewPager) pictures.findViewById(R.id.viewpager)).getAdapter()).getItem(i);
    }

    private static void tap(PicturesFragment page, int position) {
        GridView grid = (GridView) page.getView().findViewById(R.id.gridview);
        // A fresh cell view is built for the position, and the position is passed as both position
        // and id, as a grid with positional ids would report it.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void aPictureTappedInsideACategoryReachesTheCutScreen() throws Exception {
        SelectPictureActivity pictures = openPictures();
        assertEquals("Nature", page(pictures, 0).getmPictureAdapter().getmList().get(0).getmName());
        tap(page(pictures, 0), 0);
        // The category opens as a third pager page holding two pictures; both conditions are
        // awaited before tapping it.
        waitFor(() -> ((ViewPager) pictures.findViewById(R.id.viewpager)).getAdapter().getCount() == 3
                && page(pictures, 2).getmPictureAdapter().getCount() == 2);
        tap(page(pictures, 2), 0);
        // peekNextStartedActivity leaves the Intent in place so that the next line can take it.
        waitFor(() -> shadowOf(pictures).peekNextStartedActivity() != null);
        assertEquals(CutImageActivity.class.getName(), shadowOf(pictures).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSearchShowsTheMatchingPicturesAndAnEmptyOneATip() throws Exception {
        final SelectPictureActivity pictures = openPictures();
        final ViewPager pager = (ViewPager) pictures.findViewById(R.id.viewpager);
        final PicturesFragment classify = page(pictures, 0);

        classify.getView().findViewById(R.id.search_button).performClick();
        // With the search field empty, the button shows the maka_searck_key_null tip.
        assertEquals(pictures.getString(R.string.maka_searck_key_null), lastToast());

        ((TextView) classify.getView().findViewById(R.id.search_edit)).setText("nature");
        classify.getView().findViewById(R.id.search_button).performClick();
        // The search result is awaited on three signs: a third page exists, the pager shows it,
        // and it holds three pictures.
        waitFor(() -> pager.getAdapter().getCount() == 3 && pager.getCurrentItem() == 2
                && ((PicturesFragment) ((FragmentAdapter) pager.getAdapter()).getItem(2)).getmPictureAdapter().getCount() == 3);
        List<String> found = new ArrayList<>();
        for (PictureModel p : ((PicturesFragment) ((FragmentAdapter) pager.getAdapter()).getItem(2)).getmPictureAdapter().getmList()) {
            found.add(p.getmThumb());
        }
        // The order of the expected list matters, so it also checks that the server's match order
        // is kept.
        assertEquals(List.of("http://img1.cdn.example/seed/p3.png", "http://img1.cdn.example/seed/p4.png",
                "http://img1.cdn.example/seed/p6.png"), found);

        // a found picture is uploaded to the user's storage, then cut
        tap(page(pictures, 2), 0);
        // Both the started screen and one stored resource are awaited, since the upload and the
        // screen switch may finish in either order.
        waitFor(() -> shadowOf(pictures).peekNextStartedActivity() != null && server.state().resources.size() == 1);
        assertEquals(CutImageActivity.class.getName(), shadowOf(pictures).getNextStartedActivity().getComponent().getClassName());
        // The stored object is keyed by the path of the resource's URL, so this confirms the
        // upload's bytes reached storage.
        assertTrue(server.state().objects.containsKey(new URL(server.state().resources.get(0).url).getPath()));
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }
}
