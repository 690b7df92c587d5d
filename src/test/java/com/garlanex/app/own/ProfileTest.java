/*
 * Drives SettingDetailActivity and the pages it opens against the test server. The nickname dialog
 * saves to the user record, the city chooser writes province and city, a failed save leaves the
 * dialog open, the industry grid saves its choice, and a cropped avatar is uploaded to storage.
 * profile seeds a company and waits until it is shown, so every test begins after the page's first
 * load from the server. The avatar tests feed a crop result back through onNewIntent, the way
 * CutImageActivity returns to the profile.
 */
package com.garlanex.app.own;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.server.Reply;
import com.garlanex.app.ui.createproject.CutImageActivity;
import com.garlanex.app.ui.own.CityChooseActivity;
import com.garlanex.app.ui.own.SettingDetailActivity;
import com.garlanex.app.ui.own.SettingIndustryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The profile page, its field dialog, the city and industry choosers and the avatar. */
public class ProfileTest extends OwnTestBase {

    /**
     * The company is seeded before start, so its appearance on screen proves the page has received
     * the server's user.
     */
    private ActivityController<SettingDetailActivity> profile() {
        user.extra.put("company", "Acme");
        ActivityController<SettingDetailActivity> c = start(SettingDetailActivity.class);
        View root = c.get().getWindow().getDecorView();
        waitFor(() -> "Acme".equals(text(root, R.id.company))); // the server's user is shown
        return c;
    }

    @Test
    public void changedNicknameAndCityAreOnTheServerAndOnScreen() {
        ActivityController<SettingDetailActivity> c = profile();
        SettingDetailActivity a = c.get();
        View root = a.getWindow().getDecorView();

        a.findViewById(R.id.nick_name_box).performClick();
        // popup is read again on each call, because the dialog's field and its ensure button live
        // in the latest popup window.
        type(popup(), R.id.edit, "Lily");
        popup().findViewById(R.id.ensure).performClick();
        waitFor(() -> "Lily".equals(text(root, R.id.nick_name)));
        assertEquals("Lily", user.nickname);

        a.findViewById(R.id.city_box).performClick();
        // Robolectric does not launch the next activity, so the test builds the chooser itself
        // from the intent the profile started.
        CityChooseActivity city = Robolectric.buildActivity(CityChooseActivity.class, started(a, CityChooseActivity.class)).setup().get();
        ListView list = city.findViewById(R.id.cityListView);
        city.findViewById(R.id.letterView).findViewWithTag(8).performClick(); // "H": the list jumps to row 106
        int row = 107; // the row after the heading
        assertEquals("杭州_浙江", list.getItemAtPosition(row));
        // The list's values put the city before the province, joined by an underscore. Picking one
        // saves it and finishes the chooser.
        list.performItemClick(null, row, row);
        waitFor(city::isFinishing);
        assertEquals("浙江", user.extra.get("province"));
        assertEquals("杭州", user.extra.get("city"));

        // Pausing and resuming runs onResume again, and only after that is the new city expected
        // on screen, province first with a hyphen.
        c.pause().resume();
        assertEquals("浙江-杭州", text(root, R.id.city));
    }

    @Test
    public void aFailedSaveKeepsTheDialogAndSaysSo() {
        ActivityController<SettingDetailActivity> c = profile();
        // The route replaces the user update with a 500 reply only after the page has loaded, so
        // only the save fails.
        server.route("PUT", "/app/user/{uid}", req -> Reply.fail(500, "down"));
        SettingDetailActivity a = c.get();
        String before = user.nickname;
        a.findViewById(R.id.nick_name_box).performClick();
        type(popup(), R.id.edit, "Lily");
        popup().findViewById(R.id.ensure).performClick();
        waitFor(() -> string(R.string.maka_modify_fail).equals(lastToast()));

        assertTrue(popupShowing());
        assertEquals(before, text(a.getWindow().getDecorView(), R.id.nick_name));
    }

    @Test
    public void aChosenIndustryIsSaved() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SettingIndustryActivity.class);
        SettingIndustryActivity a = Robolectric.buildActivity(SettingIndustryActivity.class, open).setup().get();
        GridView grid = a.findViewById(R.id.gridview);
        // The grid gets its adapter once the industry labels arrive; four is the count the test
        // server gives.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // getView builds a fresh cell outside layout, and clicking its label is expected to make
        // the choice.
        View cell = grid.getAdapter().getView(2, null, grid);
        cell.findViewById(R.id.label).performClick();
        waitFor(a::isFinishing);

        assertEquals("Wedding", user.extra.get("industry"));
        assertEquals("Wedding", UserManager.getInstance().getUserModel().getmIndustry());
        // refresh is a static flag on the profile page that the chooser is expected to set after
        // saving.
        assertTrue(SettingDetailActivity.refresh);
    }

    @Test
    public void aCroppedAvatarIsUploadedAndBecomesTheThumb() throws Exception {
        cropAvatar(profile());
        // The upload comes first and then the user update, so the test waits until the server's
        // thumb and the saved model's avatar agree.
        waitFor(() -> user.thumb != null && user.thumb.equals(UserManager.getInstance().getUserModel().getmAvatar()));

        String key = user.thumb.substring(user.thumb.indexOf(".example/") + ".example".length());
        assertNotNull(server.state().objects.get(key));
    }

    /** A storage key reply without its data fails the avatar's upload with its message. */
    @Test
    public void aKeyReplyWithoutDataFailsTheUpload() throws Exception {
        // The key endpoint answers success but with null data, and the upload must turn that into
        // the image-upload failure toast.
        server.route("GET", "/app/v4/sts", req -> Reply.ok(null));
        cropAvatar(profile());
        waitFor(() -> string(R.string.maka_image_upload_fail).equals(lastToast()));
    }

    /** CutImageActivity (FROM_USER_DETAIL) starts the single-task profile again with the crop. */
    private void cropAvatar(ActivityController<SettingDetailActivity> c) throws Exception {
        // A blank 140 by 140 RGB image encoded as PNG, so the crop has a real picture to fetch.
        BufferedImage img = new BufferedImage(140, 140, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        server.state().putObject("/user/pictures/face.png", png.toByteArray(), "image/png");
        // The URL's path matches the key just stored, so fetching it from the cdn host returns
        // that PNG.
        ToCutModel cut = new ToCutModel("http://img1.cdn.example/user/pictures/face.png", "70", "70", new float[]{0, 0, 70, 70});
        // pause, newIntent and resume act out the single-task profile being brought back to the
        // front with the crop result in the new intent.
        c.pause().newIntent(new Intent(c.get(), SettingDetailActivity.class).putExtra(CutImageActivity.CUT_RESULT_KEY, cut)).resume();
    }
}
