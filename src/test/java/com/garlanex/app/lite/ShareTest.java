/*
 * Exercises ShareActivity on the lite flow's selected template. The first share saves the project,
 * creating a JSON file whose pdata json array has one entry per page. A later share after a title
 * change raises the version without creating a second project. A priced template opens a pay
 * dialog, and PaymentSdk.status decides what the payment step reports. The share reaches
 * SocialSdk.SHARED only after server state marks the order paid. A cut result delivered by
 * onNewIntent becomes the cover and sets the save flag again.
 */
package com.garlanex.app.lite;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.server.State;
import com.garlanex.app.ui.createproject.CutImageActivity;
import com.garlanex.app.ui.createproject.EditorDataUnit;
import com.garlanex.app.ui.lite.LiteHomeActivity;
import com.garlanex.app.ui.lite.ShareActivity;
import com.garlanex.app.util.view.ShareView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import standin.PaymentSdk;
import standin.SocialSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing saves the project (created, then updated); an unpaid template asks to pay, and once paid the share goes on. */
public class ShareTest extends LiteTestBase {

    @Test
    public void savingCreatesTheProjectThenUpdatesItsVersion() throws Exception {
        loginDevice();
        selectTemplate();
        final ShareActivity share = startedBy(a -> ShareActivity.open(a, EditorDataUnit.getInstance().getMyProjectModel()));
        ShareView view = (ShareView) share.findViewById(R.id.share_view);

        view.findViewById(R.id.share_weixin).performClick();
        // Polls until the project and its JSON URL exist and a dialog has appeared, since the save
        // is asynchronous.
        waitFor(() -> project() != null && project().json_url != null && ShadowDialog.getLatestDialog() != null);
        State.Project p = project();
        // The stored JSON nests the pages at data.pdata.json.
        JSONObject pdata = new JSONObject(read(p.json_url)).getJSONObject("data").getJSONObject("pdata");
        assertEquals(EditorDataUnit.getInstance().getPageData().size(), pdata.getJSONArray("json").length());
        // The version is kept so the second save can be checked as an update rather than a new
        // project.
        int version = p.version;

        view.mTitleTextView.setText("Our trip");
        view.findViewById(R.id.share_weixin).performClick();
        waitFor(() -> project().version > version);
        assertEquals("Our trip", project().title);
        // Still one project, so the second share updated the first.
        assertEquals(1, server.state().projects.size());
    }

    @Test
    public void anUnpaidTemplateAsksToPayAndStaysUnpaid() throws Exception {
        loginDevice();
        selectTemplate();
        ShareActivity share = startedBy(a -> ShareActivity.open(a, null));
        // needSave(false) clears the pending-save flag and SHARED is emptied, so what follows the
        // tap concerns payment alone.
        EditorDataUnit.getInstance().needSave(false);
        SocialSdk.SHARED.clear();

        share.findViewById(R.id.share_qq).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        pay.findViewById(R.id.payButton).performClick();
        // With PaymentSdk.status at the value the third test restores, the payment reports failure
        // and the pay-fail toast appears.
        waitFor(() -> share.getString(R.string.maka_pay_fail).equals(lastToast()));

        // Exactly one order was created on the server, and it stays unpaid.
        assertEquals(1, server.state().orders.size());
        assertFalse(server.state().orders.values().iterator().next().paid);
        Dialog again = ShadowDialog.getLatestDialog();
        // The follow-up dialog's button reads the retry text.
        assertEquals(share.getString(R.string.maka_pay_retry), ((TextView) again.findViewById(R.id.payButton)).getText().toString());
        assertTrue(SocialSdk.SHARED.isEmpty());
    }

    @Test
    public void onceTheServerHasThePaymentTheShareThatWaitedGoesOnAndTheBarLeadsHome() throws Exception {
        loginDevice();
        selectTemplate();
        ShareActivity share = startedBy(a -> ShareActivity.open(a, null));
        EditorDataUnit.getInstance().needSave(false);
        SocialSdk.SHARED.clear();
        // status is static, so the finally block puts back the value the other tests rely on.
        PaymentSdk.status = "9000";
        try {
            share.findViewById(R.id.share_qq).performClick();
            Dialog pay = ShadowDialog.getLatestDialog();
            pay.findViewById(R.id.payButton).performClick();
            // paid in the payment service, but the server has not seen it yet: the share waits
            waitFor(() -> ShadowDialog.getLatestDialog() != pay);
            assertTrue(SocialSdk.SHARED.isEmpty());

            // Marking the only order paid lets the next tap find it paid on the server.
            server.state().markPaid(server.state().orders.keySet().iterator().next());
            // Tapping the new dialog's pay button again makes the screen look at the order once
            // more and carry on with the share.
            ShadowDialog.getLatestDialog().findViewById(R.id.payButton).performClick();
            waitFor(() -> !SocialSdk.SHARED.isEmpty());
            assertEquals(SHARE_MEDIA.QQ, SocialSdk.SHARED.get(0).platform);
            share.mBarView.getRightView().performClick();
            assertEquals(LiteHomeActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restored even when an assertion fails, so this status cannot leak into later tests.
            PaymentSdk.status = "6001";
        }
    }

    @Test
    public void aCutCoverComesBackByNewIntentAndAsksForANewSave() throws Exception {
        selectTemplate();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        // Built directly through a controller so the activity can be paused and sent a new intent.
        ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class, open).setup();
        EditorDataUnit.getInstance().needSave(false);
        // The crop rectangle spans 0 to 100 on both axes, matching the 100 by 100 size strings.
        ToCutModel cut = new ToCutModel("http://img1.cdn.example/user/1/images/cover.jpeg", "100", "100", new float[]{0, 0, 100, 100});

        // Pausing, delivering the new intent and resuming mirrors how an activity already on top
        // gets the crop result through onNewIntent.
        share.pause().newIntent(new Intent(open).putExtra(CutImageActivity.CUT_RESULT_KEY, cut)).resume();

        ShareView view = (ShareView) share.get().findViewById(R.id.share_view);
        assertEquals(cut.getmUrl(), view.getInfo().imageUrl);
        // The new cover must mark the project as needing a save again, since the flag was cleared
        // before.
        assertTrue(EditorDataUnit.getInstance().needSave());
    }

    private State.Project project() {
        // Returns the first project, or null while there is none, so waitFor lambdas can poll
        // before one exists.
        return server.state().projects.isEmpty() ? null : server.state().projects.values().iterator().next();
    }

    /** The object at a URL, read as any client would (through the proxy setting). */
    private static String read(String url) throws Exception {
        // Reads the whole stream into memory and decodes it as UTF-8; transferTo requires Java 9
        // or later.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }
}
