/*
 * Shared setup for the editor tests. A store template's page data is placed in EditorDataUnit, and
 * the editor is launched from the Intent that EditProjectActivity.open records. The test then
 * waits until the editor's pager holds that many pages and has built the first one. Helpers create
 * any recorded screen, look up a pager page's view, collect views by class, and read a stored
 * object by URL. Call loadTemplate before openEditor, because openEditor reads its page count from
 * EditorDataUnit, and call openEditor before deliverToEditor, which needs editorController.
 */
package com.garlanex.app.createproject;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.garlanex.app.ServerTestBase;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.ui.createproject.EditorDataUnit;
import com.garlanex.app.view.createproject.MakaPageView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the editor's tests share: a store template's pages loaded as the home does, the editor opened on them. */
abstract class EditorTestBase extends ServerTestBase {
    /** the editor openEditor started */
    protected ActivityController<EditProjectActivity> editorController;

    /** The store template of that title, chosen and its page data loaded into EditorDataUnit (LiteHomeActivity's way). */
    protected TemplateModel loadTemplate(String title) {
        // The title must match exactly with equals; the match itself is delegated to the predicate
        // form.
        return loadTemplate(x -> x.title.equals(title));
    }

    /** The editor as EditProjectActivity.open(Activity) starts it, with its pages laid out. */
    protected EditProjectActivity openEditor() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditProjectActivity.open(host);
        // The editor is built from the Intent the host recorded, so it receives exactly the extras
        // that open(Activity) puts in; focusing the window lets layout that waits for focus run.
        editorController = Robolectric.buildActivity(EditProjectActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().windowFocusChanged(true);
        final EditProjectActivity editor = editorController.get();
        final int pages = EditorDataUnit.getInstance().getPageData().size();
        // Compares the page count against EditorDataUnit's so that the wait ends only when every
        // loaded page is known to the pager and page 0 exists.
        waitFor(() -> editor.getMakaProjectShowView().getPageSize() == pages && page(editor, 0) != null);
        return editor;
    }

    /** Hands an Intent to the running editor (singleTask: onNewIntent between pause and resume). */
    protected void deliverToEditor(Intent intent) {
        // The pause, new Intent, resume order follows the lifecycle order used for a singleTask
        // screen, and it needs openEditor to have set editorController first.
        editorController.pause().newIntent(intent).resume();
    }

    /** Creates and resumes the screen an Intent names, its window focused as on a device. */
    protected static Activity start(Intent intent) throws Exception {
        assertNotNull("no screen was started", intent);
        // The class comes from the Intent's component name; asSubclass throws ClassCastException
        // if that class is not an Activity, and a null Intent has already failed the assertion
        // above.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
    }

    /** The laid-out view of a page, or null before the pager made it. */
    protected static MakaPageView page(EditProjectActivity editor, int index) {
        // Null rather than an exception while the pager or its adapter is still missing, so the
        // helper can be polled inside waitFor.
        if (editor.getMakaProjectShowView().getViewPager() == null || editor.getMakaProjectShowView().getViewPager().getAdapter() == null) return null;
        com.garlanex.app.view.createproject.fragment.MakaPageFragment f =
                ((com.garlanex.app.view.createproject.fragmentadapter.FragmentPageAdapter) editor.getMakaProjectShowView()
                        .getViewPager().getAdapter()).getPageFragment(index);
        // Also null when the fragment does not exist yet or holds a different kind of page view.
        return f == null || !(f.getPageMakaView() instanceof MakaPageView) ? null : (MakaPageView) f.getPageMakaView();
    }

    /** The views of that class under a view, depth first. */
    protected static <T extends View> List<T> find(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        // The root itself is included, and children are visited in index order before their
        // siblings, so list order follows a pre-order walk of the tree.
        if (cls.isInstance(root)) out.add(cls.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), cls));
        }
        return out;
    }

    /** The object at a URL, read as any client would (through the proxy setting). */
    protected static String read(String url) throws Exception {
        // The whole stream is copied into memory and decoded as UTF-8; try-with-resources closes
        // the connection even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }
}
