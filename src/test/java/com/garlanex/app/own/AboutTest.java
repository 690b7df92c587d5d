/*
 * Opens SettingAboutActivity. It checks that the version text is "V " followed by maka_version,
 * and that the copy button puts maka_weixin on the clipboard and toasts maka_copy_success.
 */
package com.garlanex.app.own;

import android.content.ClipboardManager;
import android.content.Context;

import com.garlanex.app.R;
import com.garlanex.app.ui.own.SettingAboutActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The about page shows the version and copies the account name. */
public class AboutTest extends OwnTestBase {

    @Test
    public void showsTheVersionAndCopies() {
        SettingAboutActivity a = start(SettingAboutActivity.class).get();
        assertEquals("V " + string(R.string.maka_version), text(a.getWindow().getDecorView(), R.id.version));

        a.findViewById(R.id.copy).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is read back through the activity's clipboard service, item 0 of the
        // primary clip.
        assertEquals(string(R.string.maka_weixin), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(string(R.string.maka_copy_success), lastToast());
    }
}
