/*
 * Tests the screen that lists one form's submissions, run under Robolectric against the shared
 * test server's state. Each test logs the device in, may edit the form data held in HomeRoutes,
 * opens the activity through open, then polls with waitFor until the list reaches an expected size
 * before reading rows through the adapter. Index 0 of the list holds a null header entry, so each
 * size is one more than the submission rows and the first submission sits at index 1.
 */
package com.garlanex.app.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.ServerTestBase;
import com.garlanex.app.model.homepage.form.FormItemSignUpListModel;
import com.garlanex.app.server.HomeRoutes;
import com.garlanex.app.ui.homepage.form.FormDetailedListActivity;
import com.garlanex.app.view.homepage.form.FormDetailedListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** One form's submissions: rows, a search that narrows them, a star the server keeps. */
public class FormDetailedListActivityTest extends ServerTestBase {

    /**
     * Passes the form id and title as extras; setup() drives the activity through create and
     * resume, so its first load is under way before the test reads the list.
     */
    private static FormDetailedListActivity open(String formId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormDetailedListActivity.class);
        intent.putExtra("title", "Summer party");
        intent.putExtra("form_id", formId);
        return Robolectric.buildActivity(FormDetailedListActivity.class, intent).setup().get();
    }

    @Test
    public void aOneFieldFormListsItsRows() {
        loginDevice();
        HomeRoutes.Form form = HomeRoutes.home(server.state()).forms.get("9102");
        // Dropping the second field leaves a one-field form, so the row's second cell is expected
        // to stay blank.
        form.fields.remove(1);
        HomeRoutes.Submission sub = new HomeRoutes.Submission();
        sub.id = "9102-1";
        sub.form_id = "9102";
        sub.datetime = "2026-12-01 10:00:00";
        sub.values.add("Una Field");
        form.submissions.add(sub);
        FormDetailedListView list = (FormDetailedListView) open("9102").findViewById(R.id.formDetailedList);
        // Two entries are the header plus the single submission added above.
        waitFor(() -> list.getSize() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Una Field", ((TextView) row.findViewById(R.id.item1_1)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.item2_1)).getText().toString());
    }

    @Test
    public void rowsSearchAndStar() {
        loginDevice();
        FormDetailedListActivity activity = open("9101");
        FormDetailedListView list = (FormDetailedListView) activity.findViewById(R.id.formDetailedList);
        // a first page of 20 rows under the header row
        waitFor(() -> list.getSize() == 21);
        assertNull(list.getList().get(0));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Alice Moreau", ((TextView) row.findViewById(R.id.item1_1)).getText().toString());
        assertEquals("Name", ((TextView) activity.findViewById(R.id.column_1)).getText().toString());
        // The tab shows the form's total of 23 even though only the first 20 rows are loaded.
        assertEquals("All (23)", ((TextView) activity.findViewById(R.id.all_tab)).getText().toString());

        ((EditText) activity.findViewById(R.id.search_text)).setText("chen");
        activity.findViewById(R.id.search).performClick();
        // The header plus the one row matching the search.
        waitFor(() -> list.getSize() == 2);
        FormItemSignUpListModel chen = list.getList().get(1);
        assertEquals("Chen Wei", chen.getUserInfo().get(0));

        // the row's star marks it on the server and counts it
        list.getAdapter().getView(1, null, list).findViewById(R.id.tag).performClick();
        waitFor(() -> chen.isTag());
        // The server's submission at index 2 carries the tag, and it is the one the starred filter
        // later returns as 9101-3.
        assertEquals("star", HomeRoutes.home(server.state()).forms.get("9101").submissions.get(2).tag);
        assertEquals("Starred (1)", ((TextView) activity.findViewById(R.id.star_tab)).getText().toString());
        // A freshly built row view reflects the star, so the adapter binds the selected state from
        // the model.
        assertTrue(list.getAdapter().getView(1, null, list).findViewById(R.id.tag).isSelected());

        // the starred filter lists it alone
        ((EditText) activity.findViewById(R.id.search_text)).setText("");
        // Clearing the text before tapping All brings back the unfiltered first page.
        activity.findViewById(R.id.all_tab).performClick();
        waitFor(() -> list.getSize() == 21);
        activity.findViewById(R.id.star_tab).performClick();
        waitFor(() -> list.getSize() == 2);
        assertEquals("9101-3", list.getList().get(1).getId());
    }

    @Test
    public void aStarTheServerRefusesEndsTheWait() {
        loginDevice();
        FormDetailedListActivity activity = open("9101");
        FormDetailedListView list = (FormDetailedListView) activity.findViewById(R.id.formDetailedList);
        waitFor(() -> list.getSize() == 21);
        // the sign-up is gone from the server before the star reaches it
        HomeRoutes.home(server.state()).forms.get("9101").submissions.remove(0);
        list.getAdapter().getView(1, null, list).findViewById(R.id.tag).performClick();
        // Checked straight after the click, so the progress indicator has to appear before the
        // request finishes.
        assertTrue(activity.isProgressShow());
        waitFor(() -> !activity.isProgressShow());
        // The refused star leaves the local row unstarred and the starred count at zero.
        assertFalse(list.getList().get(1).isTag());
        assertEquals("Starred (0)", ((TextView) activity.findViewById(R.id.star_tab)).getText().toString());
    }
}
