/*
 * Checks that the music screen opened from the editor lists the user's cloud recording and the
 * catalogue tracks. A catalogue track is picked and confirmed, and the result travels back to the
 * editor by hand. Sharing then stores the project, whose saved pdata.music must name the picked
 * track and its URL. The result must reach the editor before sharing, or the saved project would
 * keep its old music.
 */
package com.garlanex.app.createproject;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.server.State;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.ui.createproject.SelectMusicActivity;
import com.garlanex.app.ui.lite.ShareActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The music list holds the user's cloud music and the catalogue; the chosen music reaches the saved project. */
public class SelectMusicTest extends EditorTestBase {

    @Test
    public void theChosenMusicIsSavedWithTheProject() throws Exception {
        State.User user = loginDevice();
        loadTemplate("Travel Diary");
        EditProjectActivity editor = openEditor();

        editor.findViewById(R.id.edit_music).performClick();
        // The request is taken for the editor's startActivityForResult call, so its Intent can be
        // passed back with the result.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        final SelectMusicActivity music = (SelectMusicActivity) start(request.intent);
        final ListView list = (ListView) music.findViewById(R.id.listselect);
        // At least six rows are awaited because the rows at positions 1 and 3 are read next.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 6);
        assertEquals("My recording", name(list, 1));
        assertEquals("Garden Party", name(list, 3));

        list.getAdapter().getView(3, null, list).performClick();
        // Selection is shown asynchronously in select_music_name, so the test waits for it before
        // confirming.
        waitFor(() -> "Garden Party".equals(((TextView) music.findViewById(R.id.select_music_name)).getText().toString()));
        music.mBarView.getRightView().performClick();
        ShadowActivity result = shadowOf(music);
        // Confirming with the bar's right view finishes the screen with result code 17.
        assertEquals(17, result.getResultCode());
        // Robolectric does not deliver results between screens on its own, so the result is handed
        // to the editor with the same request Intent.
        shadowOf(editor).receiveResult(request.intent, result.getResultCode(), result.getResultIntent());

        editor.findViewById(R.id.editor_share).performClick();
        ShareActivity share = (ShareActivity) start(shadowOf(editor).getNextStartedActivity());
        share.findViewById(R.id.share_weixin).performClick();
        waitFor(() -> !server.state().projects.isEmpty() && server.state().projects.values().iterator().next().json_url != null);
        JSONObject saved = new JSONObject(read(server.state().projects.values().iterator().next().json_url))
                .getJSONObject("data").getJSONObject("pdata").getJSONObject("music");
        assertEquals("Garden Party", saved.getString("name"));
        assertEquals("http://res.designhub.example/music/m2.wav", saved.getString("url"));
    }

    private static String name(ListView list, int row) {
        // Builds a fresh row view for that position and reads its R.id.textView label.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.textView)).getText().toString();
    }
}
