/*
 * Helpers the homepage tests use to find and press what is shown on screen. They do a depth-first
 * text search over a view tree and tap a button in the latest dialog. They also read toasts
 * through the toast shadow and reset ToastUtil's repeat guard through reflection.
 */
package com.garlanex.app.homepage;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanex.app.util.remind.ToastUtil;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Finding what the user sees in the area's tests. */
final class Views {
    private Views() {
    }

    /** The view under root showing exactly this text, or null. */
    static TextView withText(View root, String text) {
        // contentEquals compares characters, so spanned text matches too; the search is pre-order,
        // so if a title and a button both read Ok, the first one reached is returned.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the button of the dialog on screen that reads text. */
    static void tapDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Throws NullPointerException if no dialog was shown or no view reads text, which fails
        // the calling test.
        withText(dialog.getWindow().getDecorView(), text).performClick();
    }

    /** Lets the next toast show even if the same text was shown a moment ago (ToastUtil skips repeats within 2 s). */
    static void allowRepeatedToast() {
        try {
            Field time = ToastUtil.class.getDeclaredField("time");
            time.setAccessible(true);
            // time is static, so it is set with a null target; zero puts the last toast far in the
            // past.
            time.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            // A renamed or removed field fails the test instead of leaving the guard in place
            // without notice.
            throw new AssertionError(e);
        }
    }

    /** The text of the last toast (the app's toasts carry a TextView). */
    static String lastToast() {
        // The cast assumes the toast's view is a TextView; a toast with any other view throws
        // ClassCastException.
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
