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

/** J13: the picture screen lists the categories; a web search shows the server's matching pictures (an empty one only tips); a found picture is uploaded, then cut. */
public class SelectPictureTest extends EditorTestBase {

    @Test
    public void aSearchShowsTheMatchingPicturesAndAnEmptyOneATip() throws Exception {
        loginDevice();
        loadTemplate("Travel Diary");
        EditProjectActivity editor = openEditor();
        editor.findViewById(R.id.add_view).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.addImageView).performClick();
        final SelectPictureActivity pictures = (SelectPictureActivity) start(shadowOf(editor).getNextStartedActivity());
        final ViewPager pager = (ViewPager) pictures.findViewById(R.id.viewpager);
        final PicturesFragment classify = (PicturesFragment) ((FragmentAdapter) pager.getAdapter()).getItem(0);
        waitFor(() -> classify.getmPictureAdapter().getCount() == 3);
        assertEquals("Nature", classify.getmPictureAdapter().getmList().get(0).getmName());

        classify.getView().findViewById(R.id.search_button).performClick();
        assertEquals(pictures.getString(R.string.maka_searck_key_null), lastToast());

        ((TextView) classify.getView().findViewById(R.id.search_edit)).setText("nature");
        classify.getView().findViewById(R.id.search_button).performClick();
        waitFor(() -> pager.getAdapter().getCount() == 3 && pager.getCurrentItem() == 2
                && ((PicturesFragment) ((FragmentAdapter) pager.getAdapter()).getItem(2)).getmPictureAdapter().getCount() == 3);
        List<String> found = new ArrayList<>();
        for (PictureModel p : ((PicturesFragment) ((FragmentAdapter) pager.getAdapter()).getItem(2)).getmPictureAdapter().getmList()) {
            found.add(p.getmThumb());
        }
        assertEquals(List.of("http://img1.cdn.example/seed/p3.png", "http://img1.cdn.example/seed/p4.png",
                "http://img1.cdn.example/seed/p6.png"), found);

        // a found picture is uploaded to the user's storage, then cut
        GridView grid = (GridView) ((PicturesFragment) ((FragmentAdapter) pager.getAdapter()).getItem(2)).getView().findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        waitFor(() -> shadowOf(pictures).peekNextStartedActivity() != null && server.state().resources.size() == 1);
        assertEquals(CutImageActivity.class.getName(), shadowOf(pictures).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.state().objects.containsKey(new URL(server.state().resources.get(0).url).getPath()));
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }
}
