/*
 * Registers a phone from the login screen. The register link carries the typed phone to
 * RegisterVerifyActivity, which sends the server's "reg" code and a password. The new account is
 * logged in at once. After logout it logs in again with that password to the same uid.
 */
package com.garlanex.app.login;

import com.garlanex.app.R;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.server.AccountRoutes;
import com.garlanex.app.server.State;
import com.garlanex.app.ui.login.LoginActivity;
import com.garlanex.app.ui.login.RegisterVerifyActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Register by phone code from the login screen; the new account logs in. */
public class RegisterTest extends AccountTestBase {

    @Test
    public void registeredPhoneLogsIn() {
        LoginActivity login = start(LoginActivity.class, LoginTest.fromEditor()).get();
        type(login, R.id.email, "13800000004");
        login.findViewById(R.id.register).performClick();
        RegisterVerifyActivity verify = start(RegisterVerifyActivity.class,
                started(login, RegisterVerifyActivity.class)).get();
        type(verify, R.id.code, code("reg", "13800000004"));
        type(verify, R.id.password, "regpass1");
        rightButton(verify);
        started(verify, LoginActivity.class);
        // No user existed before the test, so the account the server made is looked up by its
        // name, the phone.
        State.User u = AccountRoutes.userByName(server.state(), "13800000004");
        assertEquals(u.uid, UserManager.getInstance().getUid());

        UserManager.logout();
        ActivityController<LoginActivity> c = start(LoginActivity.class, LoginTest.fromEditor());
        type(c.get(), R.id.email, "13800000004");
        type(c.get(), R.id.password, "regpass1");
        c.get().findViewById(R.id.login).performClick();
        c.newIntent(started(c.get(), LoginActivity.class));
        // The second login closes the screen just as a first login does.
        assertTrue(c.get().isFinishing());
        assertEquals(u.uid, UserManager.getInstance().getUid());
    }
}
