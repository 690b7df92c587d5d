/*
 * Helpers shared by the account screen tests. They seed the server state with users, read the
 * codes the server issued, start activities from Intents with Robolectric, wait for network work
 * through waitFor, and read the latest toast. A test usually starts a screen, types into fields
 * and clicks. It then uses started to take the Intent the app built and starts the following
 * screen from it, so every step runs on the app's own Intents.
 */
package com.garlanex.app.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garlanex.app.ServerTestBase;
import com.garlanex.app.server.AccountRoutes;
import com.garlanex.app.server.State;
import com.garlanex.app.util.activity.MakaCommonActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Screens of the accounts area started from their Intents, as the app or the host starts them. */
abstract class AccountTestBase extends ServerTestBase {

    @Before
    public void forgetLastToast() throws Exception {
        // ToastUtil drops a text shown again within 2 s; each test starts without one
        Field f = Class.forName("com.garlanex.app.util.remind.ToastUtil").getDeclaredField("text");
        f.setAccessible(true);
        // Overwriting the static field before each test clears the remembered text. A toast that
        // repeats one from an earlier test is then still shown, and lastToast sees it.
        f.set(null, "");
    }

    /** An account on the server with a phone and a password. */
    State.User account(String phone, String password) {
        // newUser registers the user in the server state. The phone serves both as login name and
        // as mobile, so a lookup by either finds the account.
        State.User u = server.state().newUser();
        u.username = phone;
        u.mobile = phone;
        u.password = password;
        return u;
    }

    String code(String purpose, String phone) {
        // Codes are kept under purpose, colon, phone: code("bind", "13800000005") reads the key
        // "bind:13800000005". The result is null when no code was sent for that pair.
        return AccountRoutes.accounts(server.state()).codes.get(purpose + ":" + phone);
    }

    <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The next screen the activity starts (waiting for the network), checked to be of the given class. */
    Intent started(Activity a, Class<?> cls) {
        // Peeking leaves the Intent queued so the get below still takes it. Waiting first covers
        // screens that start the next one only after a server reply.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The spinner of a request started by a click has gone again. */
    void waitIdle(MakaCommonActivity a) {
        waitFor(() -> !a.isProgressShow());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void rightButton(MakaCommonActivity a) {
        a.mBarView.getRightView().performClick();
    }

    static String lastToast() {
        // Returns null while no toast has been shown; otherwise the toast's view is cast to a
        // TextView to read its text.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
