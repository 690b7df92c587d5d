/*
 * Covers the two paths behind the login screen's forget link, which carries the typed account. A
 * phone number leads to a verify screen where the server's "reset" code and a new password are
 * sent. After that, login refuses the old password and accepts the new one for the same uid. An
 * email makes the server record a mail in its mails list, and the forget screen then closes.
 */
package com.garlanex.app.login;

import android.content.Intent;

import com.garlanex.app.R;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.server.AccountRoutes;
import com.garlanex.app.server.State;
import com.garlanex.app.ui.login.ForgetPasswordActivity;
import com.garlanex.app.ui.login.ForgetPasswordVerifyActivity;
import com.garlanex.app.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Forgot password by email; reset by phone code. */
public class PasswordResetTest extends AccountTestBase {

    /** The login screen's "forgot" link with the account typed in. */
    private ForgetPasswordActivity forget(String account) {
        LoginActivity login = start(LoginActivity.class, LoginTest.fromEditor()).get();
        type(login, R.id.email, account);
        login.findViewById(R.id.forget).performClick();
        // The account typed on the login screen travels in the Intent, so the forget screen is
        // used without typing.
        return start(ForgetPasswordActivity.class, started(login, ForgetPasswordActivity.class)).get();
    }

    /** Logs in on a fresh login screen; true when the user is then logged in. */
    private boolean logsIn(Intent loginIntent, String phone, String password) {
        // Each call builds a fresh controller from the same Intent, so the Intent the verify
        // screen started can serve for several attempts.
        ActivityController<LoginActivity> c = start(LoginActivity.class, loginIntent);
        type(c.get(), R.id.email, phone);
        type(c.get(), R.id.password, password);
        c.get().findViewById(R.id.login).performClick();
        waitIdle(c.get());
        return UserManager.isLogin();
    }

    @Test
    public void resetByPhoneCodeChangesThePassword() {
        State.User u = account("13800000002", "oldpass1");
        ForgetPasswordActivity forget = forget("13800000002");
        rightButton(forget); // phone number: a code by SMS
        ForgetPasswordVerifyActivity verify = start(ForgetPasswordVerifyActivity.class,
                started(forget, ForgetPasswordVerifyActivity.class)).get();
        type(verify, R.id.code, code("reset", "13800000002"));
        type(verify, R.id.password, "newpass2");
        rightButton(verify);
        Intent login = started(verify, LoginActivity.class);
        assertEquals(string(R.string.maka_reset_password_success), lastToast());

        // The old password is tried first: a successful login first would leave isLogin true and
        // hide a failure of the second attempt.
        assertFalse(logsIn(login, "13800000002", "oldpass1"));
        assertTrue(logsIn(login, "13800000002", "newpass2"));
        assertEquals(u.uid, UserManager.getInstance().getUid());
    }

    @Test
    public void forgotByEmailSendsTheMail() {
        State.User u = account("13800000003", "oldpass1");
        u.email = "ann@mail.test";
        ForgetPasswordActivity forget = forget("ann@mail.test");
        forget.findViewById(R.id.get_password).performClick();
        // The forget screen finishes only on the server's reply, which is why the test waits for
        // it.
        waitFor(forget::isFinishing);
        assertEquals(string(R.string.maka_forget_password_success), lastToast());
        // The first recorded mail must go to the account's email address.
        assertEquals("ann@mail.test", AccountRoutes.accounts(server.state()).mails.get(0));
    }
}
