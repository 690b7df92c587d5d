/*
 * Tests the feedback form. The server keeps each post in its suggestions list with comment, type,
 * account and uid, and kept reads that list. The form checks input on the device first: an empty
 * message, or a non-numeric contact under the default contact type, is refused with a toast. In
 * both cases nothing reaches the server.
 */
package com.garlanex.app.own;

import com.garlanex.app.R;
import com.garlanex.app.server.OwnRoutes;
import com.garlanex.app.ui.lite.LiteHomeActivity;
import com.garlanex.app.ui.own.SettingFeedbackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The feedback form. */
public class FeedbackTest extends OwnTestBase {

    private List<Map<String, String>> kept() {
        return OwnRoutes.own(server.state()).suggestions;
    }

    @Test
    public void theHomesLeftIconOpensTheFormAndTheServerKeepsThePostedFeedback() {
        LiteHomeActivity home = Robolectric.buildActivity(LiteHomeActivity.class).setup().get();
        // The home screen's left bar icon is the way into the form under test here.
        home.mBarView.getLeftView().performClick();
        SettingFeedbackActivity a = Robolectric.buildActivity(SettingFeedbackActivity.class,
                started(home, SettingFeedbackActivity.class)).setup().get();
        a.findViewById(R.id.selected).performClick();
        // Choosing the email type makes the contact go out with TYPE_EMAIL instead of being
        // checked as a number.
        a.findViewById(R.id.email).performClick();
        type(a.getWindow().getDecorView(), R.id.editText_feedback, "The music stops on page 3");
        type(a.getWindow().getDecorView(), R.id.editText_contact, "lily@example.org");
        a.findViewById(R.id.send).performClick();
        // The form closes only after the server's reply, so finishing marks the end of the
        // request.
        waitFor(a::isFinishing);

        assertEquals(1, kept().size());
        assertEquals("The music stops on page 3", kept().get(0).get("comment"));
        assertEquals(SettingFeedbackActivity.TYPE_EMAIL, kept().get(0).get("type"));
        assertEquals("lily@example.org", kept().get(0).get("account"));
        // The uid sent is the logged-in user's, set up by the base test.
        assertEquals(user.uid, kept().get(0).get("uid"));
        assertEquals(string(R.string.maka_feedback_success), lastToast());
    }

    @Test
    public void anEmptyMessageIsRefusedByTheForm() {
        SettingFeedbackActivity a = start(SettingFeedbackActivity.class).get();
        type(a.getWindow().getDecorView(), R.id.editText_contact, "12345");
        a.findViewById(R.id.send).performClick();

        assertEquals(string(R.string.maka_feedback_empty), lastToast());
        assertTrue(kept().isEmpty());
        // A refused message keeps the form open for correction.
        assertFalse(a.isFinishing());
    }

    @Test
    public void aQqContactMustBeANumber() {
        // No type is chosen, so the contact is checked as a number and a word is refused.
        SettingFeedbackActivity a = start(SettingFeedbackActivity.class).get();
        type(a.getWindow().getDecorView(), R.id.editText_feedback, "hello");
        type(a.getWindow().getDecorView(), R.id.editText_contact, "lily");
        a.findViewById(R.id.send).performClick();

        assertEquals(string(R.string.maka_qq_error), lastToast());
        assertTrue(kept().isEmpty());
    }
}
