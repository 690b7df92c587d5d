/*
 * After selectTemplate fills EditorDataUnit, opens PreviewActivity as the selector would and waits
 * until the show view holds every page of the project. It then checks the bar title and that the
 * bar's right view starts ShareActivity.
 */
package com.garlanex.app.lite;

import com.garlanex.app.ui.createproject.EditorDataUnit;
import com.garlanex.app.ui.lite.PreviewActivity;
import com.garlanex.app.ui.lite.ShareActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The preview shows the filled project's pages and goes on to share. */
public class PreviewTest extends LiteTestBase {

    @Test
    public void showsThePagesAndGoesOnToShare() throws Exception {
        selectTemplate();
        // The expected page count is read before the screen starts, from the same singleton the
        // screen renders.
        final int pages = EditorDataUnit.getInstance().getPageData().size();
        final PreviewActivity preview = startedBy(a -> PreviewActivity.open(a, PreviewActivity.FROM_SELECTOR));
        waitFor(() -> preview.getMakaProjectShowView().getPageSize() == pages);

        // More than one page means the wait above checked several pages and not just one.
        assertTrue(pages > 1);
        assertEquals(preview.getString(com.garlanex.app.R.string.maka_yulan), preview.mBarView.getTitle().getText().toString());
        preview.mBarView.getRightView().performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }
}
