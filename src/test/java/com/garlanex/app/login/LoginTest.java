/*
 * Logs in through LoginActivity opened as the editor opens it. A right password must save uid,
 * token and account name in UserManager and close the screen. A wrong one must leave nothing saved
 * and keep the screen open. fromEditor is the shared way the other account tests open the login
 * screen.
 */
package com.garlanex.app.login;

import android.content.Intent;

import com.garlanex.app.R;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.presenter.starthome.PresenterMainView;
import com.garlanex.app.server.State;
import com.garlanex.app.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with account and password. */
public class LoginTest extends AccountTestBase {

    /** As the editor opens it when no user is logged in: LoginActivity.open(context, 2). */
    static Intent fromEditor() {
        // The KEY_FROM extra carries FROM_DESIGN_CLASSIFY, matching LoginActivity.open(context,
        // 2).
        return new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.KEY_FROM, LoginActivity.FROM_DESIGN_CLASSIFY);
    }

    @Test
    public void rightPasswordSavesTheUserAndClosesTheScreen() {
        State.User u = account("13800000001", "secret12");
        ActivityController<LoginActivity> c = start(LoginActivity.class, fromEditor());
        LoginActivity a = c.get();
        type(a, R.id.email, "13800000001");
        type(a, R.id.password, "secret12");
        a.findViewById(R.id.login).performClick();

        c.newIntent(started(a, LoginActivity.class)); // singleTask: the open screen gets it
        // The screen only finishes once it has received its own Intent back.
        assertTrue(a.isFinishing());
        assertEquals(u.uid, UserManager.getInstance().getUid());
        assertEquals(u.token, UserManager.getInstance().getToken());
        assertEquals("13800000001", UserManager.getSavedEmail());
        // A password login must not be recorded as a third-party sign-in.
        assertFalse(new PresenterMainView(a).isUserThirdLoad());
    }

    @Test
    public void wrongPasswordShowsTheMessageAndSavesNothing() {
        account("13800000001", "secret12");
        LoginActivity a = start(LoginActivity.class, fromEditor()).get();
        type(a, R.id.email, "13800000001");
        type(a, R.id.password, "secret13");
        a.findViewById(R.id.login).performClick();
        // The request runs off the main thread, so the test waits for the spinner before reading
        // the toast. The message is the server's text, not a resource.
        waitIdle(a);

        assertEquals("wrong account or password", lastToast());
        assertFalse(UserManager.isLogin());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
