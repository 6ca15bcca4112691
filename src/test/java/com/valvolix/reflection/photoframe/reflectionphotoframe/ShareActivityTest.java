/*
 * Robolectric test that puts a solid-colour bitmap into the static field the share screen reads,
 * builds that screen and checks its steps in order. The image view must hold that very bitmap. The
 * share button must start a chooser around an ACTION_SEND intent, and the file behind its stream
 * URI must decode as a JPEG of the same size and colour. Last, the back button must finish the
 * screen.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The share screen shows the saved frame and shares it as a JPEG with the app's share text. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void shareSendsTheShownFrameAsJpeg() {
        // Granted before the screen is built, so it runs as it would once the user had allowed
        // storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap frame = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        // One flat colour makes the centre pixel a fair sample of the whole picture after JPEG
        // compression.
        frame.eraseColor(Color.rgb(40, 90, 200));
        Reflection_Paladiun_FilterActivity.filteredBitmap = frame;
        Reflection_Paladiun_ShareActivity share = Robolectric.buildActivity(Reflection_Paladiun_ShareActivity.class).setup().get();
        assertSame(frame, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_img)).getDrawable()).getBitmap());

        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(share.getString(R.string.app_name)));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap sent = BitmapFactory.decodeFile(stream.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(80, sent.getWidth());
        assertEquals(60, sent.getHeight());
        int pixel = sent.getPixel(40, 30);
        // JPEG is lossy, so each channel may drift a little. A delta of 4 accepts, for example,
        // red anywhere from 36 to 44.
        assertEquals(40, Color.red(pixel), 4);
        assertEquals(90, Color.green(pixel), 4);
        assertEquals(200, Color.blue(pixel), 4);

        share.findViewById(R.id.btn_back).performClick();
        assertTrue(share.isFinishing());
    }
}
