/*
 * Checks how HandlePushUtil.Handle routes a JSON push payload. A type 5 payload, handled with the
 * application as context, must start FormDetailedListActivity with the data id as the form_id
 * extra and with FLAG_ACTIVITY_NEW_TASK set. A type -1 payload in banner mode must start nothing.
 */
package com.garlanex.app.homepage;

import android.app.Application;
import android.content.Intent;

import com.garlanex.app.ServerTestBase;
import com.garlanex.app.model.push.HandlePushUtil;
import com.garlanex.app.ui.homepage.form.FormDetailedListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pushed type picks the screen; a form push started from the application gets its own task. */
public class PushRoutingTest extends ServerTestBase {

    @Test
    public void aFormPushOpensTheFormFromTheApplication() {
        Application app = RuntimeEnvironment.getApplication();
        HandlePushUtil.Handle("{\"type\":5,\"data\":{\"id\":\"9102\",\"title\":\"Feedback\"}}", app, HandlePushUtil.MODE_PUSH);
        // getNextStartedActivity removes the intent it returns, so the later null check sees only
        // what the second Handle call started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FormDetailedListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9102", next.getStringExtra("form_id"));
        // An application context has no task of its own, so an activity started from it must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        HandlePushUtil.Handle("{\"type\":-1,\"title\":\"Welcome\"}", app, HandlePushUtil.MODE_BANNER);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
