/*
 * Lists the server's notices in the notice centre and checks how a tap is routed by notice type. A
 * type 2 message is added to the server before the screen opens, making four rows. A row without
 * detail hides its to_detail arrow and starts nothing when tapped, while a form notice opens that
 * form's sign-up list. The last check passes a previously used row view back to the adapter, so
 * reused views must reset their arrow.
 */
package com.garlanex.app.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.ServerTestBase;
import com.garlanex.app.server.HomeRoutes;
import com.garlanex.app.ui.homepage.NotifyActivity;
import com.garlanex.app.ui.homepage.form.FormDetailedListActivity;
import com.garlanex.app.view.homepage.MakaNotifyListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The notice centre lists the notices; a tap routes the notice by its type. */
public class NotifyActivityTest extends ServerTestBase {

    @Test
    public void noticesListAndATapOpensTheRoutedScreen() {
        loginDevice();
        JsonObject message = new JsonObject();
        message.addProperty("type", 2);
        message.addProperty("title", "Summer sale");
        // The added message lands as the fourth row, which the reuse check reads at position 3.
        HomeRoutes.home(server.state()).notices.add(message);
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotifyActivity.class)).setup().get();
        MakaNotifyListView list = (MakaNotifyListView) activity.findViewById(R.id.notify);
        // Four rows are awaited: the server's notices plus the added message.
        waitFor(() -> list.getSize() == 4);

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("New sign-ups", ((TextView) row.findViewById(R.id.title)).getText().toString());
        View plain = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, plain.findViewById(R.id.to_detail).getVisibility());

        // a notice without detail routes nowhere
        list.performItemClick(plain, 1, 1);
        // Nothing started means the tap on a plain notice made no Intent at all.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a form notice (type 5) opens that form's sign-ups
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FormDetailedListActivity.class.getName(), next.getComponent().getClassName());
        // The form notice carries form "9101" into the form_id extra.
        assertEquals("9101", next.getStringExtra("form_id"));

        // the plain row reused for a message (type 2) shows its link again
        View reused = list.getAdapter().getView(3, plain, list);
        assertEquals("Summer sale", ((TextView) reused.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.to_detail).getVisibility());
    }
}
