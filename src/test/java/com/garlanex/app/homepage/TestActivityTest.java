/*
 * Builds TestActivity through create, start and resume with a plain intent and checks that it has
 * not finished itself, the only behaviour asserted for that screen.
 */
package com.garlanex.app.homepage;

import android.content.Intent;

import com.garlanex.app.ServerTestBase;
import com.garlanex.app.ui.homepage.TestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;

/** The test screen opens. */
public class TestActivityTest extends ServerTestBase {

    @Test
    public void opens() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)).setup().get();
        assertFalse(activity.isFinishing());
    }
}
