/*
 * Runs the splash, MainActivity, against the test server and checks its hand-off to
 * LiteHomeActivity. A first start registers the device's user and saves uid and token in
 * UserManager, and a later start after logout finds that same user. With the server stopped, the
 * splash still leads home and shows a network tip. homeStartedBy polls the started-activity queue,
 * because the splash moves on only after its login request returns.
 */
package com.garlanex.app.start;

import android.content.Intent;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.ServerTestBase;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.server.State;
import com.garlanex.app.ui.lite.LiteHomeActivity;
import com.garlanex.app.ui.startpage.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash logs the device in and opens the home. */
public class StartTest extends ServerTestBase {

    private Intent homeStartedBy(MainActivity main) {
        // The one-element array lets the lambda keep the intent it took. getNextStartedActivity
        // removes the intent from the queue, so it can be taken only once.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void startLogsTheDeviceInAndOpensTheHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent home = homeStartedBy(main);

        assertEquals(LiteHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, server.state().users.size());
        State.User user = server.state().users.values().iterator().next();
        assertTrue(user.suite_app_device_no.endsWith("ab"));
        assertEquals(user.uid, UserManager.getInstance().getUid());
        assertEquals(user.token, UserManager.getInstance().getToken());
        // The splash finishes itself once the home has been started.
        assertTrue(main.isFinishing());
        // first start: the shortcut is offered to the launcher
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void aSecondStartFindsTheSameUserOfTheDevice() {
        homeStartedBy(Robolectric.buildActivity(MainActivity.class).setup().get());
        // logout clears only the local login and the server keeps the user, so the second start
        // must log the same device in without creating a second user.
        UserManager.logout();
        homeStartedBy(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(1, server.state().users.size());
        assertTrue(UserManager.isLogin());
    }

    @Test
    public void withTheServerDownTheNetworkTipShowsAndTheHomeStillOpens() {
        // The server is stopped before the splash starts, so its login request fails.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent home = homeStartedBy(main);

        assertEquals(LiteHomeActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(UserManager.isLogin());
        TextView tip = (TextView) ShadowToast.getLatestToast().getView();
        assertNotNull(tip);
        assertEquals(main.getString(R.string.maka_network_error_tip), tip.getText().toString());
    }
}
