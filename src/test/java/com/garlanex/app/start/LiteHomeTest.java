/*
 * Logs a device in, opens LiteHomeActivity and checks its template grid. A first page of 12 comes
 * from the store endpoint, binding the last cell brings 3 more, the no-more-data tip appears at
 * the bottom, and a refresh goes back to 12. A second test removes the active network so the home
 * shows its offline dialog. texts collects the text of every TextView in a view tree, so the
 * assertions need no knowledge of the item layouts.
 */
package com.garlanex.app.start;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.ServerTestBase;
import com.garlanex.app.adapter.LiteHomeTemplateAdapter;
import com.garlanex.app.ui.lite.LiteHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's template grid from the server's store, paged. */
public class LiteHomeTest extends ServerTestBase {

    /**
     * Walks depth first, parent before children, and fills and returns the same list it was given.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private LiteHomeActivity open() {
        loginDevice();
        return Robolectric.buildActivity(LiteHomeActivity.class).setup().get();
    }

    @Test
    public void gridShowsTheFirstPageThenLoadMoreAppendsTheLastWithTheNoMoreDataTip() {
        LiteHomeActivity home = open();
        GridView grid = (GridView) home.findViewById(R.id.subjectDetailGridView);
        LiteHomeTemplateAdapter adapter = (LiteHomeTemplateAdapter) grid.getAdapter();
        // the first load and onResume's refresh (the grid was still empty) both fill the first page
        waitFor(() -> server.state().requests.stream().filter(r -> r.endsWith("/app/suite/template/store")).count() == 2);
        // Seeing both requests is not enough, because the second reply may still be applied; 12 is
        // accepted only once 300 ms have passed after that.
        long settled = System.currentTimeMillis() + 300;
        waitFor(() -> adapter.getCount() == 12 && System.currentTimeMillis() > settled);
        // getView binds a cell outside layout, and item 0 is the first template the server lists.
        View item = adapter.getView(0, null, grid);
        assertTrue(texts(item, new ArrayList<String>()).contains("Spring Garden Party"));
        assertEquals(View.GONE, home.findViewById(R.id.textNoMoreData).getVisibility());

        // scrolling to the last cell asks for the next page
        adapter.getView(11, null, grid);
        // Binding position 11, the last of 12, triggers the load. The next page brings the count
        // to 15 and clears the adapter's load-more flag.
        waitFor(() -> adapter.getCount() == 15);
        assertTrue(!adapter.ismCanLoadMore());
        // at the bottom of the last page the "no more data" tip slides in
        grid.setSelection(14);
        // Selection 14 is the last of the 15 items.
        waitFor(() -> home.findViewById(R.id.textNoMoreData).getVisibility() == View.VISIBLE);

        // pull to refresh (from the top) reloads the first page only
        grid.setSelection(0);
        // onRefresh is called directly from the top, and the count drops back to 12 rather than
        // growing past 15.
        home.onRefresh();
        waitFor(() -> adapter.getCount() == 12);
    }

    @Test
    public void withoutNetworkTheOfflineBoxShows() {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection to the shadow. It is set before the activity
        // is built because the offline dialog appears during setup.
        shadowOf(cm).setActiveNetworkInfo(null);
        LiteHomeActivity home = open();
        // The latest dialog is read right after setup, so the offline box must appear without
        // waiting on the server.
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        List<String> shown = texts(box.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.contains(home.getString(R.string.maka_network_error_tip)));
        assertTrue(shown.contains(home.getString(R.string.label_set_network)));
    }
}
