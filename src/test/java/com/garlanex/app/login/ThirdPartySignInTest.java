/*
 * Each sign-in button makes the login screen start itself again with the result, and delivering
 * that Intent with newIntent completes the login and closes the screen. signIn checks that the
 * server has a user for the given type and id, that this user is the one logged in, and that it is
 * marked as a third-party sign-in. The chat-app path differs: it answers through WXEntryActivity
 * while the login screen is stopped, then returns.
 */
package com.garlanex.app.login;

import com.garlanex.app.R;
import com.garlanex.app.lite.wxapi.WXEntryActivity;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.presenter.starthome.PresenterMainView;
import com.garlanex.app.server.AccountRoutes;
import com.garlanex.app.server.State;
import com.garlanex.app.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The chat-app, messenger and microblog buttons sign in to the server's account of that third-party id. */
public class ThirdPartySignInTest extends AccountTestBase {

    /** Clicks a sign-in button of the login screen; the screen closes with that account logged in. */
    private void signIn(int button, String type, String id) {
        ActivityController<LoginActivity> c = start(LoginActivity.class, LoginTest.fromEditor());
        LoginActivity a = c.get();
        a.findViewById(button).performClick();
        c.newIntent(started(a, LoginActivity.class));
        assertTrue(a.isFinishing());
        // Null here would mean the server neither made nor linked an account for that type and id.
        State.User u = AccountRoutes.userByThirdId(server.state(), type, id);
        assertNotNull(u);
        assertEquals(u.uid, UserManager.getInstance().getUid());
        assertTrue(new PresenterMainView(a).isUserThirdLoad());
    }

    @Test
    public void messengerSignsIn() {
        signIn(R.id.qq_load, "qq", "qq-uid-1001");
    }

    @Test
    public void microblogSignsInToTheSameAccountAgain() {
        State.User known = server.state().newUser();
        // The account already exists with that id in its extra map. The uid check after signIn
        // shows the sign-in reused it instead of making a new one.
        known.extra.put("third_sina", "sina-uid-1001");
        signIn(R.id.sina_load, "sina", "sina-uid-1001");
        assertEquals(known.uid, UserManager.getInstance().getUid());
    }

    @Test
    public void chatAppSignsIn() {
        WXEntryActivity.initData();
        ActivityController<LoginActivity> c = start(LoginActivity.class, LoginTest.fromEditor());
        LoginActivity a = c.get();
        a.findViewById(R.id.weixin_load).performClick();
        // the chat app answers through the app's callback screen, which then closes
        c.pause().stop();
        WXEntryActivity wx = start(WXEntryActivity.class, started(a, WXEntryActivity.class)).get();
        waitFor(wx::isFinishing);
        // The login screen is brought back to the front before it receives its restart Intent.
        c.restart().resume();
        c.newIntent(started(a, LoginActivity.class));
        assertTrue(a.isFinishing());
        State.User u = AccountRoutes.userByThirdId(server.state(), "weixin", AccountRoutes.CHAT_UNIONID);
        // The account made for CHAT_UNIONID must carry the nickname "chat user" that the server
        // gave it.
        assertEquals("chat user", u.nickname);
        assertEquals(u.uid, UserManager.getInstance().getUid());
    }
}
