/*
 * A push click delivered through the push agent makes the app start a screen. The test starts that
 * Intent as a WebActivity and checks two things: that the bar shows the message title, and that
 * the web view loaded the message URL.
 */
package com.garlanex.app.lite;

import android.webkit.WebView;

import com.garlanex.app.R;
import com.garlanex.app.ui.lite.WebActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tapping a push notification opens its page under its title. */
public class WebActivityTest extends LiteTestBase {

    @Test
    public void aPushTapShowsThePushedPage() throws Exception {
        PushAgent.getInstance(RuntimeEnvironment.getApplication())
                .deliverClick(new UMessage("{\"title\":\"Summer sale\",\"url\":\"http://www.designhub.example/sale\"}"));

        // The Intent comes from the application's shadow because the push click starts it without
        // an activity to start from. The cast fails if any other screen was started.
        WebActivity web = (WebActivity) start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertEquals("Summer sale", web.mBarView.getTitle().getText().toString());
        WebView page = (WebView) web.findViewById(R.id.webView);
        assertEquals("http://www.designhub.example/sale", shadowOf(page).getLastLoadedUrl());
    }
}
