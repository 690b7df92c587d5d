package com.garlanex.app.createproject;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.ImageViewDataModel;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.ui.createproject.CutImageActivity;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.ui.createproject.EditorDataUnit;
import com.garlanex.app.view.createproject.MakaCutImageView;
import com.garlanex.app.view.createproject.makaedit.MakaEditChooseImageView;
import com.garlanex.app.view.createproject.makaview.MakaImageView;
import com.garlanex.app.view.createproject.makaview.MakaShapeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** A picture of the page is cut; the crop goes back to the editor's image. */
public class CutImageTest extends EditorTestBase {

    @Test
    public void theCropReachesTheEditorsImage() throws Exception {
        loginDevice();
        loadTemplate("Travel Diary");
        EditProjectActivity editor = openEditor();
        MakaImageView image = find(page(editor, 0), MakaImageView.class).stream()
                .filter(v -> !(v instanceof MakaShapeView)).findFirst().get();
        // The model comes from EditorDataUnit's page data, and its intop is read before the cut so
        // that a change can be detected.
        ImageViewDataModel model = (ImageViewDataModel) EditorDataUnit.getInstance().getPageData().get(0).getContent().stream()
                .filter(m -> m instanceof ImageViewDataModel).findFirst().get();
        String intop = model.getIntop();

        image.performClick();
        View panel = find(editor.findViewById(R.id.edit), MakaEditChooseImageView.class).get(0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.findViewById(R.id.picture_edit_cut).performClick();
        final CutImageActivity cut = (CutImageActivity) start(shadowOf(editor).getNextStartedActivity());
        final MakaCutImageView crop = (MakaCutImageView) cut.findViewById(R.id.image);
        waitFor(() -> crop.getDrawable() != null);
        // Drags 60 pixels upward from the view's centre; a dx of 0 keeps the crop's horizontal
        // position.
        drag(crop, 0, -60);
        cut.mBarView.getRightView().performClick();

        Intent back = shadowOf(cut).getNextStartedActivity();
        assertEquals(EditProjectActivity.class.getName(), back.getComponent().getClassName());
        // The result is read from the intent before deliverToEditor, and the checks below compare
        // the editor's state to it.
        ToCutModel result = CutImageActivity.getData(back);
        deliverToEditor(back);
        assertNotEquals(intop, model.getIntop());
        // The expected intop is the crop's vertical location negated: a location y of 40 must give
        // the text of -40.
        assertEquals(String.valueOf(-result.getmLocation()[1]), model.getIntop());
        assertEquals(result.getmUrl(), image.getImageFileName().getmUrl());
    }

    /** The cut screen, turned before the crop is confirmed, still hands its crop back. */
    @Test
    public void aTurnedCutScreenStillHandsBackItsCrop() throws Exception {
        // Unlike the first test, no user is logged in before the template is loaded.
        loadTemplate("Travel Diary");
        EditProjectActivity editor = openEditor();
        find(page(editor, 0), MakaImageView.class).stream().filter(v -> !(v instanceof MakaShapeView)).findFirst().get().performClick();
        find(editor.findViewById(R.id.edit), MakaEditChooseImageView.class).get(0).findViewById(R.id.picture_edit_cut).performClick();
        // windowFocusChanged(true) follows setup here and recreate below, so both instances of the
        // screen get the same focus event.
        ActivityController<CutImageActivity> controller = Robolectric.buildActivity(CutImageActivity.class, shadowOf(editor).getNextStartedActivity())
                .setup().windowFocusChanged(true);
        // recreate destroys the activity and rebuilds it from its saved state, as a rotation
        // would.
        controller.recreate().windowFocusChanged(true);
        final CutImageActivity cut = controller.get();
        final MakaCutImageView crop = (MakaCutImageView) cut.findViewById(R.id.image);
        waitFor(() -> crop.getDrawable() != null);
        cut.mBarView.getRightView().performClick();

        assertEquals("http://", CutImageActivity.getData(shadowOf(cut).getNextStartedActivity()).getmUrl().substring(0, 7));
    }

    private static void drag(View v, float dx, float dy) {
        // All events share one down time t and are spaced 20 ms apart, forming one complete
        // gesture the view receives in order.
        long t = SystemClock.uptimeMillis();
        // The gesture starts at the view's centre, so small offsets keep it inside the view's
        // bounds.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A midway move before the final one means handlers that track movement between events see
        // two steps rather than one jump.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
