/*
 * Covers sign-up edge cases against the test server. A delete is refused when the form has already
 * gone from server state. The same delete is run from FormListDataFragment inside a host activity.
 * The submission detail popup of FormDetailedListActivity has a star that toggles a submission's
 * tag on the server. Each test logs in first, and openForms is the shared entry to the forms
 * screen.
 */
package com.garlanex.app.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.ServerTestBase;
import com.garlanex.app.model.homepage.MyProjectModel;
import com.garlanex.app.server.HomeRoutes;
import com.garlanex.app.ui.homepage.NotifyActivity;
import com.garlanex.app.ui.homepage.form.FormDetailedListActivity;
import com.garlanex.app.ui.homepage.form.FormListDataFragment;
import com.garlanex.app.ui.homepage.form.SeeSignUpActivity;
import com.garlanex.app.view.homepage.form.FormDetailedListView;
import com.garlanex.app.view.homepage.form.SeeSignUpListView;
import com.garlanex.app.view.homepage.form.SignUpUserInfoListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules the sign-up screens rest on: delete results and failures, the detail window's star. */
public class SignUpRulesTest extends ServerTestBase {

    /**
     * Builds and resumes SeeSignUpActivity for project 9001, passed under the "1" extra; callers
     * must wait for the list to load themselves.
     */
    private SeeSignUpActivity openForms() {
        MyProjectModel project = new MyProjectModel();
        project.setmId("9001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeSignUpActivity.class);
        intent.putExtra("1", project);
        return Robolectric.buildActivity(SeeSignUpActivity.class, intent).setup().get();
    }

    @Test
    public void aRefusedDeleteSaysSoAndKeepsTheRow() {
        loginDevice();
        SeeSignUpActivity activity = openForms();
        SeeSignUpListView list = (SeeSignUpListView) activity.findViewById(R.id.seeSignUp);
        waitFor(() -> list.getSize() == 2);
        // Removing form 9102 from server state after the list has loaded makes the next delete
        // fail while its row is still shown.
        HomeRoutes.home(server.state()).forms.remove("9102");

        list.getAdapter().getView(1, null, list).findViewById(R.id.deleteForm).performClick();
        // Clears ToastUtil's repeat guard so an earlier identical toast cannot suppress the
        // failure toast.
        Views.allowRepeatedToast();
        Views.tapDialogButton("Ok");
        waitFor(() -> activity.getString(R.string.maka_delete_fail).equals(Views.lastToast()));
        // A failed delete must leave the row in place, so the list stays at two.
        assertEquals(2, list.getSize());
    }

    @Test
    public void theFormListFragmentRemovesItsDeletedRow() {
        loginDevice();
        NotifyActivity host = Robolectric.buildActivity(NotifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotifyActivity.class)).setup().get();
        // The fragment gets the project id directly and is hosted in NotifyActivity's content
        // area; commitNow attaches it synchronously, so getView is non-null on the next lines.
        FormListDataFragment fragment = FormListDataFragment.newInstance("9001");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        SeeSignUpListView list = (SeeSignUpListView) fragment.getView().findViewById(R.id.seeSignUp);
        waitFor(() -> list.getSize() == 2);

        list.getAdapter().getView(1, null, list).findViewById(R.id.deleteForm).performClick();
        Views.tapDialogButton("Ok");
        waitFor(() -> list.getSize() == 1);
        // Row 1 is form 9102, which the server flags hidden rather than dropping.
        assertTrue(HomeRoutes.home(server.state()).forms.get("9102").hidden);
    }

    @Test
    public void theDetailWindowShowsAndTogglesTheStar() {
        loginDevice();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormDetailedListActivity.class);
        intent.putExtra("form_id", "9101");
        FormDetailedListActivity activity = Robolectric.buildActivity(FormDetailedListActivity.class, intent).setup().get();
        FormDetailedListView list = (FormDetailedListView) activity.findViewById(R.id.formDetailedList);
        // Waits until the list for form 9101 reports all 21 rows before any click.
        waitFor(() -> list.getSize() == 21);

        // The later checks on submissions.get(1) show that list position 2 maps to the second
        // submission; the popup it opens is read back through the application shadow.
        list.performItemClick(null, 2, 2);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        View content = window.getContentView();
        SignUpUserInfoListView fields = (SignUpUserInfoListView) content.findViewById(R.id.signUpUserInfo);
        // Field row 1 of the popup's SignUpUserInfoListView is that submission's Phone field.
        View phone = fields.getAdapter().getView(1, null, fields);
        assertEquals("Phone", ((TextView) phone.findViewById(R.id.user_info_title)).getText().toString());
        assertEquals("555-0102", ((TextView) phone.findViewById(R.id.user_info_value)).getText().toString());
        View star = content.findViewById(R.id.tag);
        assertFalse(star.isSelected());

        star.performClick();
        // The tap writes "star" as the tag on the server, and the view then shows as selected;
        // both are polled because the update is asynchronous.
        waitFor(() -> "star".equals(HomeRoutes.home(server.state()).forms.get("9101").submissions.get(1).tag));
        waitFor(star::isSelected);
        // the same tap again clears the mark on the server
        list.performItemClick(null, 2, 2);
        // The star reference from the first opening is reused after the item is clicked again.
        star.performClick();
        // Clearing stores an empty tag, not null, which is why the check uses "".equals.
        waitFor(() -> "".equals(HomeRoutes.home(server.state()).forms.get("9101").submissions.get(1).tag));
        waitFor(() -> !star.isSelected());
    }
}
