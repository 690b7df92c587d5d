/*
 * Shared setup for the lite flow tests. selectTemplate loads a priced store template into the
 * EditorDataUnit singleton. startedBy and start let a test call a screen's static open method on a
 * bare host Activity, then build whatever Intent it recorded.
 */
package com.garlanex.app.lite;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanex.app.ServerTestBase;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.ui.createproject.EditorDataUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the lite flow's tests share: the home's template choice, starting a screen as the app does. */
abstract class LiteTestBase extends ServerTestBase {

    /** The first store template with a price, chosen as LiteHomeActivity.onSelectTemplate does (its pages loaded). */
    protected TemplateModel selectTemplate() {
        // The predicate keeps only templates with android_price above zero, so the pay path is
        // reachable in the tests that use it.
        TemplateModel model = loadTemplate(x -> x.android_price > 0);
        // setSelectedTemplateIndex(0) runs before getImageSize, which the page count is then read
        // from.
        EditorDataUnit.getInstance().setSelectedTemplateIndex(0);
        model.setPageCount(EditorDataUnit.getInstance().getImageSize());
        return model;
    }

    /** The screen the given open(...) call starts from a plain host screen, created and resumed. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startedBy(Consumer<Activity> open) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        open.accept(host);
        // getNextStartedActivity returns null if open started nothing, and start turns that into
        // an assertion failure.
        return (T) start(shadowOf(host).getNextStartedActivity());
    }

    /** Creates and resumes the screen an Intent names, its window focused as on a device. */
    protected static Activity start(Intent intent) throws Exception {
        assertNotNull("no screen was started", intent);
        // The class is resolved from the component name so that any screen the Intent names can be
        // built; asSubclass throws ClassCastException for a class that is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // windowFocusChanged(true) comes after setup so screens that act on window focus behave as
        // they would on a device.
        return Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
    }

    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown; otherwise the toast's view must be a
        // TextView.
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }
}
