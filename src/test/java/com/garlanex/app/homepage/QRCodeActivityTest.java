/*
 * Opens QRCodeActivity with a url extra and reads back the bitmap shown in qrcodeImage. ZXing's
 * QRCodeReader decodes that bitmap, and the test checks it holds exactly that url. The test then
 * taps save and expects a success toast and a JPEG insert into the external images table of the
 * MediaStore.
 */
package com.garlanex.app.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.garlanex.app.R;
import com.garlanex.app.ServerTestBase;
import com.garlanex.app.ui.homepage.QRCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The QR image of the URL given, and saving it to the gallery. */
public class QRCodeActivityTest extends ServerTestBase {

    @Test
    public void qrImageDecodesToTheUrlAndSaves() throws Exception {
        String url = "http://h5.designhub.example/p/10001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class);
        intent.putExtra("url", url);
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();

        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qrcodeImage)).getDrawable()).getBitmap();
        // getPixels fills one packed ARGB int per pixel in row-major order, with the width as
        // stride, which is the array RGBLuminanceSource needs; a 300x300 bitmap, for example,
        // gives 90,000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white modules before decoding; decode
        // throws if it finds no QR code, which fails the test.
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(url, decoded);

        // Resets ToastUtil's repeat guard so the save toast shows even if the same text was shown
        // shortly before.
        Views.allowRepeatedToast();
        activity.findViewById(R.id.save).performClick();
        // Saving finishes asynchronously, so the test polls for the toast text instead of
        // asserting right after the click.
        waitFor(() -> activity.getString(R.string.maka_save_success).equals(Views.lastToast()));
        // get(0) takes the first insert the shadow resolver recorded and throws
        // IndexOutOfBoundsException if the save inserted nothing.
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("image/jpeg", insert.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }
}
