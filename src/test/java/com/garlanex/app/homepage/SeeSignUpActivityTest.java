/*
 * Logs a device in and opens SeeSignUpActivity for project 9001, passed as the "1" extra. It waits
 * for the server's two forms to load into SeeSignUpListView and reads the first row's title and
 * count through the adapter. It then deletes the second form with its row button and the dialog's
 * Ok. It checks both the list and the HomeRoutes server state, where the form is flagged hidden,
 * not removed.
 */
package com.garlanex.app.homepage;

import android.content.Intent;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.ServerTestBase;
import com.garlanex.app.model.homepage.MyProjectModel;
import com.garlanex.app.model.homepage.form.SeeSignUpModel;
import com.garlanex.app.server.HomeRoutes;
import com.garlanex.app.ui.homepage.form.SeeSignUpActivity;
import com.garlanex.app.view.homepage.form.ItemSeeSignUpView;
import com.garlanex.app.view.homepage.form.SeeSignUpListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A project's forms with their counts; deleting one removes it on the server and on screen. */
public class SeeSignUpActivityTest extends ServerTestBase {

    @Test
    public void formsListAndDeleteRemovesOne() {
        loginDevice();
        MyProjectModel project = new MyProjectModel();
        project.setmId("9001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeSignUpActivity.class);
        // The project travels under the extra key "1", with only its id set.
        intent.putExtra("1", project);
        SeeSignUpActivity activity = Robolectric.buildActivity(SeeSignUpActivity.class, intent).setup().get();
        SeeSignUpListView list = (SeeSignUpListView) activity.findViewById(R.id.seeSignUp);
        waitFor(() -> list.getSize() == 2);

        // getView with a null convertView inflates a fresh row, so it reflects the adapter's
        // current data for that position and not a view on screen.
        ItemSeeSignUpView party = (ItemSeeSignUpView) list.getAdapter().getView(0, null, list);
        assertEquals("Summer party", ((TextView) party.findViewById(R.id.formTitle)).getText().toString());
        assertEquals("23", ((TextView) party.findViewById(R.id.totalNum)).getText().toString());

        // only a form without sign-ups offers delete; confirming hides it on the server
        ItemSeeSignUpView feedback = (ItemSeeSignUpView) list.getAdapter().getView(1, null, list);
        // The model is taken before the delete because index 1 no longer exists afterwards.
        SeeSignUpModel model = list.getList().get(1);
        feedback.findViewById(R.id.deleteForm).performClick();
        // The delete is confirmed through the latest dialog's Ok button.
        Views.tapDialogButton("Ok");
        waitFor(() -> list.getSize() == 1);
        assertEquals("Summer party", list.getList().get(0).getTitle());
        // The server keeps the form and only flags it hidden, so the lookup by form id still finds
        // it.
        assertTrue(HomeRoutes.home(server.state()).forms.get(model.getForm_id()).hidden);
    }
}
