/*
 * Shared setup for the user's own pages: before each test it resets ToastUtil's remembered text
 * and logs a device in, keeping that user's server record in user. The helpers start activities,
 * type into views and read them, follow started intents, and reach the latest popup and toast
 * through Robolectric shadows.
 */
package com.garlanex.app.own;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlanex.app.ServerTestBase;
import com.garlanex.app.server.State;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The user's own pages, each started from the Intent that names it, with a logged-in user. */
abstract class OwnTestBase extends ServerTestBase {
    /**
     * The server-side record of the logged-in user. Tests assert saves on it and may seed fields
     * before they start a page.
     */
    State.User user;

    @Before
    public void loggedIn() throws Exception {
        // ToastUtil drops a text shown again within 2 s; each test starts without one
        Field f = Class.forName("com.garlanex.app.util.remind.ToastUtil").getDeclaredField("text");
        f.setAccessible(true);
        // text is a static field, hence the null receiver.
        f.set(null, "");
        user = loginDevice();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> cls) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
    }

    /** The next screen the activity starts, checked to be of the given class. */
    Intent started(Activity a, Class<?> cls) {
        // peek leaves the intent queued, so the get that follows returns that same intent and
        // removes it; a later call then sees the next screen.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The content of the overlay window on screen (FloatWindow is a PopupWindow). */
    static View popup() {
        // This throws if no popup has been shown yet, so callers open the dialog first.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static boolean popupShowing() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing();
    }

    static String lastToast() {
        // The toast's view is cast to TextView; null means no toast has been shown.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
