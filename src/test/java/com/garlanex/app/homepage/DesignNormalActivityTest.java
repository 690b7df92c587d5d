/*
 * Opens the template category screen with a logged-in device and checks its tabs from the server's
 * categories. It checks the first tab's grid, which shows a first page of ten templates and
 * appends five more when the last cell is asked for. A tap on a template then starts the editor
 * with that template's id. The grid is reached through the first fragment the activity's manager
 * holds.
 */
package com.garlanex.app.homepage;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.ServerTestBase;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.ui.homepage.AddOnePageFragment;
import com.garlanex.app.ui.homepage.DesignNormalActivity;
import com.garlanex.app.util.view.MakaGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Template categories as tabs, a category's grid paged from the server, a tap opens the editor. */
public class DesignNormalActivityTest extends ServerTestBase {

    @Test
    public void categoriesShowTheirTemplatesAndLoadMoreAppends() {
        loginDevice();
        DesignNormalActivity activity = Robolectric.buildActivity(DesignNormalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DesignNormalActivity.class)).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // The pager's adapter is set only once the categories have loaded, so tabs and fragments
        // are read after this wait.
        waitFor(() -> pager.getAdapter() != null);

        // The tab labels sit two levels down, under the first child of bottom_tab_container's
        // first child.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.bottom_tab_container)).getChildAt(0)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertEquals("All", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Invitations", ((TextView) tabs.getChildAt(2)).getText().toString());

        AddOnePageFragment first = (AddOnePageFragment) activity.getSupportFragmentManager().getFragments().get(0);
        MakaGridView grid = first.mMakaGridView;
        // Ten entries mark the first page as loaded.
        waitFor(() -> first.getmDesignNormalModel().size() == 10);
        assertEquals("Spring Garden Party", first.getmDesignNormalModel().get(0).getmName());

        // scrolling to the last cell asks for the next page, which is appended
        grid.getAdapter().getView(9, null, grid);
        // The next page adds five items, for fifteen in all, with the new ones at the end.
        waitFor(() -> first.getmDesignNormalModel().size() == 15);
        assertEquals("Housewarming", first.getmDesignNormalModel().get(14).getmName());

        // a tap loads the template's pages from its json_url and opens the editor with them
        grid.performItemClick(null, 1, 1);
        // Loading the template's pages happens before the editor starts, so the started Intent is
        // awaited.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditProjectActivity.class.getName(), editor.getComponent().getClassName());
        // The tapped position 1 maps to the template id "@502" carried in TEMPLATE_ID.
        assertEquals("@502", editor.getStringExtra(EditProjectActivity.TEMPLATE_ID));
    }
}
