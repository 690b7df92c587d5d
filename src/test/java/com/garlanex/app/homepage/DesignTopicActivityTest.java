/*
 * Opens the topic screen with an id and title in its Intent and checks the title bar, the page
 * counter and the name of the shown template. The name follows the pager as it moves. The use
 * button starts the category screen for the current template in add mode. An unknown topic id
 * leaves the screen with a retry view, which hides once clicked.
 */
package com.garlanex.app.homepage;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garlanex.app.R;
import com.garlanex.app.ServerTestBase;
import com.garlanex.app.ui.homepage.DesignNormalActivity;
import com.garlanex.app.ui.homepage.DesignTopicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A topic's templates in a pager with a page counter; "use" opens the categories in add mode. */
public class DesignTopicActivityTest extends ServerTestBase {

    @Test
    public void topicTemplatesPageAndUseOpensAddMode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignTopicActivity.class);
        // The id selects the topic on the server, and the title extra becomes the bar's title.
        intent.putExtra("id", "2");
        intent.putExtra("title", "Invitations");
        DesignTopicActivity activity = Robolectric.buildActivity(DesignTopicActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);

        assertEquals("Invitations", activity.mBarView.getTitle().getText().toString());
        // The counter text reports the topic's five templates.
        assertEquals("Total 5 pages", activity.getmSize().getText().toString());
        assertEquals("Wedding Invitation", activity.getmName().getText().toString());
        pager.setCurrentItem(1);
        // The name follows the pager straight away, with no wait after setCurrentItem.
        assertEquals("Product Launch", activity.getmName().getText().toString());

        activity.findViewById(R.id.use).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DesignNormalActivity.class.getName(), next.getComponent().getClassName());
        // The id sent is that of the template at pager item 1, "505", and is_add asks the category
        // screen to open in add mode.
        assertEquals("505", next.getStringExtra("id"));
        assertTrue(next.getBooleanExtra("is_add", false));
    }

    @Test
    public void anEmptyTopicOffersARetry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignTopicActivity.class);
        // Topic "99" yields no templates, which brings up the retry view.
        intent.putExtra("id", "99");
        DesignTopicActivity activity = Robolectric.buildActivity(DesignTopicActivity.class, intent).setup().get();
        waitFor(() -> activity.mRetry.getVisibility() == View.VISIBLE);
        activity.mRetry.performClick();
        // Checked right after the click, so the retry view hides synchronously.
        assertEquals(View.GONE, activity.mRetry.getVisibility());
    }
}
