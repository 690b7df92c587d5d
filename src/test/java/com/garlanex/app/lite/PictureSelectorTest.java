/*
 * Tests PictureSelectorActivity on a temporary folder of real PNGs made by folder(). In template
 * mode each tapped picture is uploaded, and shows up both as an object under the user's images
 * prefix and as a resource record in server state. Done then opens PreviewActivity, while done
 * with nothing picked shows a tip and starts nothing. In single mode one tap uploads the picture
 * and opens CutImageActivity.
 */
package com.garlanex.app.lite;

import android.content.Intent;
import android.widget.GridView;

import com.garlanex.app.R;
import com.garlanex.app.adapter.PhotoBookListAdapter;
import com.garlanex.app.server.State;
import com.garlanex.app.ui.createproject.CutImageActivity;
import com.garlanex.app.ui.lite.PictureSelectorActivity;
import com.garlanex.app.ui.lite.PreviewActivity;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Picked pictures are uploaded to storage, "done" fills the template and opens the preview. */
public class PictureSelectorTest extends LiteTestBase {

    @Test
    public void uploadsTwoPicturesAndOpensThePreview() throws Exception {
        final State.User user = loginDevice();
        // selectTemplate must run first so that EditorDataUnit holds the template whose id the
        // selector receives.
        final String templateId = selectTemplate().getmId();
        final PhotoBookListAdapter.PhotoBookItem folder = folder("a.png", "b.png");
        PictureSelectorActivity selector = startedBy(a -> PictureSelectorActivity.open(a, folder, templateId));
        final GridView grid = (GridView) selector.findViewById(R.id.picGridView);
        waitFor(() -> grid.getAdapter().getCount() == 2);

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        // Each tap starts an upload; the wait needs both two stored objects and two resource
        // records, since either may land first.
        waitFor(() -> images(user) == 2 && server.state().resources.size() == 2);

        selector.findViewById(R.id.doneButton).performClick();
        // peek leaves the intent in place, so getNextStartedActivity on the next line still
        // returns it.
        waitFor(() -> shadowOf(selector).peekNextStartedActivity() != null);
        Intent preview = shadowOf(selector).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void doneWithNothingPickedStaysWithATip() throws Exception {
        loginDevice();
        final String templateId = selectTemplate().getmId();
        final PhotoBookListAdapter.PhotoBookItem folder = folder("a.png");
        PictureSelectorActivity selector = startedBy(a -> PictureSelectorActivity.open(a, folder, templateId));

        selector.findViewById(R.id.doneButton).performClick();

        // Nothing was tapped before done, so the selector only shows a toast, and the null check
        // confirms it started nothing.
        assertEquals(selector.getString(R.string.maka_no_select_one_image), lastToast());
        assertNull(shadowOf(selector).getNextStartedActivity());
    }

    @Test
    public void singleModeUploadsThePictureAndOpensTheCropScreen() throws Exception {
        final State.User user = loginDevice();
        final PhotoBookListAdapter.PhotoBookItem folder = folder("a.png");
        // This open overload takes three numbers in place of a template id, and a tap in it leads
        // to the crop screen.
        PictureSelectorActivity selector = startedBy(a -> PictureSelectorActivity.open(a, folder, 300, 300, 5));
        final GridView grid = (GridView) selector.findViewById(R.id.picGridView);
        waitFor(() -> grid.getAdapter().getCount() == 1);

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        waitFor(() -> shadowOf(selector).peekNextStartedActivity() != null);

        assertEquals(1, images(user));
        assertEquals(CutImageActivity.class.getName(), shadowOf(selector).getNextStartedActivity().getComponent().getClassName());
    }

    private long images(State.User user) {
        // Counts stored object paths under /user/<uid>/images/, so objects of other users or other
        // kinds are not counted.
        return server.state().objects.keySet().stream().filter(p -> p.startsWith("/user/" + user.uid + "/images/")).count();
    }

    /** A device folder holding small real pictures. */
    private static PhotoBookListAdapter.PhotoBookItem folder(String... names) throws Exception {
        // Each call makes a fresh temp directory, so runs never share files; its generated name,
        // starting with Camera, becomes the folder title.
        File dir = Files.createTempDirectory("Camera").toFile();
        PhotoBookListAdapter.PhotoBookItem item = new PhotoBookListAdapter.PhotoBookItem();
        item.title = dir.getName();
        item.path = dir.getPath();
        for (String name : names) {
            File f = new File(dir, name);
            // ImageIO writes a real 64x48 PNG, so the selector has actual image bytes to read and
            // upload.
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", f);
            item.add(f.getPath());
        }
        return item;
    }
}
