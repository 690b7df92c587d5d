/*
 * Drives phone binding end to end. askCode opens BindPhoneActivity, types the phone and starts the
 * verify screen it opens; each test then enters the server's "bind" code and a password and
 * confirms. Success must update both the server's user and the user saved by UserManager and lead
 * on to the security page. A missing or wrong code must change neither. A third-party account that
 * binds a phone must afterwards log in with that phone and password to the same uid.
 */
package com.garlanex.app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garlanex.app.R;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.server.State;
import com.garlanex.app.ui.login.EmailBindPhoneActivity;
import com.garlanex.app.ui.login.LoginActivity;
import com.garlanex.app.ui.login.ThirdBindPhoneActivity;
import com.garlanex.app.ui.own.BindPhoneActivity;
import com.garlanex.app.ui.own.SettingAccountSecurityActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Bind a phone from the account settings: number, code by SMS, code and password. */
public class BindPhoneTest extends AccountTestBase {

    /** BindPhoneActivity (as the account security page opens it) asks a code for the phone. */
    private <T extends Activity> T askCode(String phone, Class<T> next) {
        BindPhoneActivity bind = start(BindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)).get();
        type(bind, R.id.phone, phone);
        rightButton(bind);
        // started fails unless the screen BindPhoneActivity opens is of class next, so each caller
        // states which verify screen its kind of user gets.
        return start(next, started(bind, next)).get();
    }

    @Test
    public void bindingStoresThePhoneOnTheServerAndInTheSavedUser() {
        // The returned server user is the one whose mobile and check_tel are checked after
        // binding.
        State.User u = loginDevice();
        EmailBindPhoneActivity verify = askCode("13800000005", EmailBindPhoneActivity.class);
        type(verify, R.id.code, code("bind", "13800000005"));
        type(verify, R.id.password, "bindpw12");
        rightButton(verify);
        started(verify, SettingAccountSecurityActivity.class);
        // A hidden spinner here shows the request ended before the security page was opened.
        assertFalse(verify.isProgressShow()); // the page stays under the security page

        assertEquals("13800000005", u.mobile);
        // check_tel 1 marks the phone as verified, and the saved model must mirror it with
        // getmCheckTel.
        assertEquals(1, u.check_tel);
        assertEquals("13800000005", UserManager.getInstance().getUserModel().getmMobile());
        assertEquals(1, UserManager.getInstance().getUserModel().getmCheckTel());
    }

    @Test
    public void emptyOrWrongCodeShowsTheMessageAndBindsNothing() {
        State.User u = loginDevice();
        EmailBindPhoneActivity verify = askCode("13800000005", EmailBindPhoneActivity.class);
        type(verify, R.id.password, "bindpw12");
        rightButton(verify);
        // Read right after the click with no wait: an empty code is refused on the device before
        // any request.
        assertEquals(string(R.string.maka_code_empty), lastToast());

        type(verify, R.id.code, "12345");
        rightButton(verify);
        // A wrong code does reach the server, so the wait for the spinner to go comes before
        // reading the server's message.
        waitIdle(verify);
        assertEquals("wrong verify code", lastToast());
        assertNull(u.mobile);
        assertEquals(0, UserManager.getInstance().getUserModel().getmCheckTel());
        // No screen was started, so the user stays on the verify page.
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void thirdPartyUserSetsThePasswordThePhoneLogsInWith() {
        ActivityController<LoginActivity> c = start(LoginActivity.class, LoginTest.fromEditor());
        c.get().findViewById(R.id.qq_load).performClick();
        // Delivering the screen's own restart Intent with newIntent completes the third-party
        // sign-in, as in the login tests.
        c.newIntent(started(c.get(), LoginActivity.class));
        // The uid is kept so the later phone login can be shown to reach the same account.
        String uid = UserManager.getInstance().getUid();

        ThirdBindPhoneActivity verify = askCode("13800000007", ThirdBindPhoneActivity.class);
        type(verify, R.id.code, code("bind", "13800000007"));
        type(verify, R.id.password, "thirdpw1");
        rightButton(verify);
        started(verify, SettingAccountSecurityActivity.class);
        assertFalse(verify.isProgressShow()); // the page stays under the security page

        // Logging out clears the saved user, so the second login starts with nothing remembered.
        UserManager.logout();
        c = start(LoginActivity.class, LoginTest.fromEditor());
        type(c.get(), R.id.email, "13800000007");
        type(c.get(), R.id.password, "thirdpw1");
        c.get().findViewById(R.id.login).performClick();
        started(c.get(), LoginActivity.class);
        assertEquals(uid, UserManager.getInstance().getUid());
    }

    @Test
    public void aSavedSafeMobileIsVerifiedInTheDialog() {
        loginDevice();
        // the saved user has a safe mobile, read as the app reads it at its start
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("safe_mobile", "13800000006").commit();
        // refresh reloads UserManager from the just-written preference; without it the model would
        // keep the value read earlier.
        UserManager.getInstance().refresh();
        SettingAccountSecurityActivity security = start(SettingAccountSecurityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingAccountSecurityActivity.class)).get();
        security.findViewById(R.id.bind_phone).performClick();
        // This is the bind button inside the popup window, not the page's own, and it confirms
        // sending a code to the saved number.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bind_phone).performClick();

        Intent next = started(security, EmailBindPhoneActivity.class);
        // The saved number travels as the "phone" extra, and the server has already issued a bind
        // code for it, so nothing is typed.
        assertEquals("13800000006", next.getStringExtra("phone"));
        assertNotNull(code("bind", "13800000006"));
        assertFalse(security.isProgressShow());
    }
}
