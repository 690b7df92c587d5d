/*
 * Tests the security page and password change against the test server. passwordScreen gives the
 * logged-in user a verified phone and a password, both on the server and in UserManager, then goes
 * from the security page to SettingModifyActivity. change fills in the old password, the new one
 * and its repeat, and confirms. Results are checked in three places: the server's user record, a
 * direct HTTP login, and UserManager's login state.
 */
package com.garlanex.app.own;

import com.garlanex.app.R;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.server.Reply;
import com.garlanex.app.ui.own.BindPhoneActivity;
import com.garlanex.app.ui.own.SettingAccountSecurityActivity;
import com.garlanex.app.ui.own.SettingModifyActivity;
import com.garlanex.app.util.secret.Des;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Account security and the password change. */
public class AccountSecurityTest extends OwnTestBase {

    private SettingModifyActivity passwordScreen() {
        user.username = user.mobile = user.safe_mobile = "13800000001";
        user.check_tel = 1;
        user.password = "oldpass1";
        // The saved model must agree with the server user: with check_tel 1 and the mobile saved,
        // the page shows the phone, which the assertion below checks.
        UserManager.getInstance().saveCheckTel(1);
        UserManager.getInstance().saveMobile("13800000001");
        SettingAccountSecurityActivity a = start(SettingAccountSecurityActivity.class).get();
        assertEquals("13800000001", text(a.getWindow().getDecorView(), R.id.phone));
        a.findViewById(R.id.modify_password).performClick();
        return Robolectric.buildActivity(SettingModifyActivity.class, started(a, SettingModifyActivity.class)).setup().get();
    }

    private void change(SettingModifyActivity m, String old, String neu, String again) {
        type(m.getWindow().getDecorView(), R.id.old_edtTxt, old);
        type(m.getWindow().getDecorView(), R.id.new_edtTxt, neu);
        type(m.getWindow().getDecorView(), R.id.ensure_edtTxt, again);
        m.findViewById(R.id.ensure_btn).performClick();
    }

    /** The stand-in server's login answers 200 for this phone and password. */
    private boolean logsIn(String phone, String password) throws Exception {
        // Posts straight to the server's login path with HttpURLConnection, bypassing the app, so
        // only the password the server holds decides the result.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/app/user/login").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The Des result is URL-encoded because it goes into a form-encoded body.
            out.write(("username=" + phone + "&password=" + URLEncoder.encode(Des.encrypt(password, "YOUR_KEY"), "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Success is read from the code field in the JSON body, not from the HTTP status.
        return body.contains("\"code\":200");
    }

    @Test
    public void rightOldPasswordSetsTheNewOneAndLogsOut() throws Exception {
        SettingModifyActivity m = passwordScreen();
        change(m, "oldpass1", "newpass2", "newpass2");
        // The change request runs off the main thread, so the test waits for the success toast.
        waitFor(() -> string(R.string.maka_reset_success).equals(lastToast()));

        assertEquals("newpass2", user.password);
        assertTrue(logsIn("13800000001", "newpass2"));
        assertFalse(logsIn("13800000001", "oldpass1"));
        // A successful change also logs the user out of the app.
        assertFalse(UserManager.isLogin());
    }

    @Test
    public void wrongOldPasswordShowsTheMessageAndKeepsThePassword() {
        SettingModifyActivity m = passwordScreen();
        change(m, "oldpass9", "newpass2", "newpass2");
        // Both the hidden spinner and a toast are waited for, because the message appears only
        // once the reply has been handled.
        waitFor(() -> !m.isProgressShow() && lastToast() != null);

        assertEquals("wrong old password", lastToast()); // the server's message
        assertEquals("oldpass1", user.password);
        assertTrue(UserManager.isLogin());
    }

    /** A reply whose body can't be read ends the wait with the network message. */
    @Test
    public void anUnreadableReplyEndsTheWait() {
        // The reset route answers with an empty body marked gzip, so reading it fails. The app
        // must still hide the spinner and show the network message.
        server.route("POST", "/app/user/resetPassword", req -> Reply.ok(null).header("Content-Encoding", "gzip"));
        SettingModifyActivity m = passwordScreen();
        change(m, "oldpass1", "newpass2", "newpass2");
        waitFor(() -> !m.isProgressShow());

        assertEquals(string(R.string.maka_exception_network), lastToast());
    }

    @Test
    public void differentRepeatIsRefusedBeforeAnyRequest() {
        SettingModifyActivity m = passwordScreen();
        int before = server.state().requests.size();
        change(m, "oldpass1", "newpass2", "newpass3");

        assertEquals(string(R.string.maka_password_inconsistent), lastToast());
        // An unchanged request count shows the mismatch was caught on the device with nothing
        // sent.
        assertEquals(before, server.state().requests.size());
    }

    @Test
    public void unboundAccountGoesToBindPhone() {
        // The base test's user has no verified phone here, so the bind entry opens
        // BindPhoneActivity directly.
        SettingAccountSecurityActivity a = start(SettingAccountSecurityActivity.class).get();
        a.findViewById(R.id.bind_phone).performClick();
        started(a, BindPhoneActivity.class);
    }
}
