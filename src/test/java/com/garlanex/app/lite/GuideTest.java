/*
 * Drives the onboarding GuidePageActivity and the editor tutorial GuideEditProjectActivity through
 * LiteTestBase.start, which resumes them with window focus. The first test jumps the vertical
 * pager to the last of its three pages and feeds a raw upward drag. It expects LiteHomeActivity to
 * start and the guide to finish. The second test checks for six tutorial pages and a drawable on
 * the first, and that close finishes the screen.
 */
package com.garlanex.app.lite;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.garlanex.app.R;
import com.garlanex.app.ui.lite.LiteHomeActivity;
import com.garlanex.app.ui.startpage.GuideEditProjectActivity;
import com.garlanex.app.ui.startpage.GuidePageActivity;
import com.garlanex.app.util.view.VerticalViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The onboarding guide pages and ends at the home; the editor tutorial shows its pages. */
public class GuideTest extends LiteTestBase {

    @Test
    public void theGuidePagesAndASwipeUpOnTheLastPageEndsAtTheHome() throws Exception {
        GuidePageActivity guide = (GuidePageActivity) start(new Intent(RuntimeEnvironment.getApplication(), GuidePageActivity.class));
        VerticalViewPager pager = (VerticalViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(((ImageView) guide.findViewById(R.id.imageView)).getDrawable());

        // false skips the scroll animation, so page 2, the last of three, is current at once.
        pager.setCurrentItem(2, false);
        // All the events share one downTime, as the events of a single gesture do, while eventTime
        // advances 50 ms per step.
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 900 to 500 in two steps, a 400 pixel upward drag at x 200.
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 900, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 700, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 200, 500, 0));

        assertEquals(LiteHomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theEditorTutorialShowsSixPagesWithTheirPictures() throws Exception {
        GuideEditProjectActivity guide = (GuideEditProjectActivity) start(new Intent(RuntimeEnvironment.getApplication(), GuideEditProjectActivity.class));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.myEditProject);
        assertEquals(6, pager.getAdapter().getCount());
        // Only child 0 is checked because a ViewPager lays out just the current page and its
        // neighbours.
        assertNotNull(((ImageView) pager.getChildAt(0).findViewById(R.id.imageView)).getDrawable());
        guide.findViewById(R.id.close).performClick();
        assertTrue(guide.isFinishing());
    }
}
