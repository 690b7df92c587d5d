/*
 * Flips the notice switch off and on and picks the real-time delivery type in
 * SettingNoticeActivity. Each change is checked on the server's user record, in the locally saved
 * user model and in whether the delivery choices are visible.
 */
package com.garlanex.app.own;

import android.view.View;

import com.garlanex.app.R;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.ui.own.SettingNoticeActivity;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Switch;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The notice switch and the delivery type, on the server and in the saved user. */
public class NoticeTest extends OwnTestBase {

    @Test
    public void theSwitchAndTheTypeAreSaved() {
        SettingNoticeActivity a = start(SettingNoticeActivity.class).get();
        Switch open = a.findViewById(R.id.open_notice);
        // The logged-in user starts with notices open, so the first toggle is a real change.
        assertTrue(open.isChecked());

        open.setChecked(false);
        // The server update and the hiding of the delivery options both happen asynchronously, so
        // the test polls for them together.
        waitFor(() -> "close".equals(user.umeng_notice) && a.findViewById(R.id.realtime_push).getVisibility() == View.GONE);
        assertEquals("close", UserManager.getInstance().getUserModel().getmNoticeOpen());

        open.setChecked(true);
        waitFor(() -> "open".equals(user.umeng_notice) && a.findViewById(R.id.realtime_push).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.realtime_rb).performClick();
        waitFor(() -> "1".equals(user.umeng_notice_type) && "1".equals(UserManager.getInstance().getUserModel().getmType()));
        assertTrue(((RadioButton) a.findViewById(R.id.realtime_rb)).isChecked());
    }
}
