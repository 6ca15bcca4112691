/*
 * Drives the main screen under Robolectric from a button tap to the crop screen it opens. setUp
 * clears the static selectedBitmap and builds a fresh activity. Each test taps the gallery or
 * camera button and reads the pending request from the activity's shadow. cropScreenAfter then
 * hands a result back, checks that the crop screen was requested, builds it from that intent and
 * returns its crop view for size checks. installGallery registers picker apps so the gallery
 * request has targets, and picture writes PNG files whose decoded size can be compared.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The main screen picks a photo from a gallery app or the camera and opens the crop screen with it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Reflection_Paladiun_MainActivity main;

    @Before
    public void setUp() {
        // The field is static, so it outlives the activity; clearing it stops a bitmap left by an
        // earlier test from reaching this test's crop screen.
        Reflection_Paladiun_MainActivity.selectedBitmap = null;
        main = Robolectric.buildActivity(Reflection_Paladiun_MainActivity.class).setup().get();
    }

    /** A device's gallery app: an activity that answers ACTION_GET_CONTENT for images. */
    private static void installGallery(String packageName) throws Exception {
        // Each fake app gets one activity, named after its package, so two calls with different
        // packages give two distinct chooser entries.
        ComponentName gallery = new ComponentName(packageName, packageName + ".PickActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addDataType("image/*");
        // The activity is registered before its filter is attached, so the filter has a component
        // to belong to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, filter);
    }

    /** Delivers the result as the system would and returns the crop screen that the main screen then opens. */
    private CropImageView cropScreenAfter(Intent request, Intent result) {
        // Passing the original request intent lets the shadow find that request's code and deliver
        // the result to it.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Reflection_Paladiun_CropActivity.class.getName(), next.getComponent().getClassName());
        Activity crop = Robolectric.buildActivity(Reflection_Paladiun_CropActivity.class, next).setup().get();
        // Runs work posted to the main looper, so the crop view has its image before the caller
        // reads the drawable.
        shadowOf(Looper.getMainLooper()).idle();
        return crop.findViewById(R.id.crop_img_view);
    }

    /** A picture in the device's storage, as a gallery app hands it on. */
    private File picture(int width, int height) throws Exception {
        File png = temp.newFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the file decodes back to exactly the width and height asked for.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    @Test
    public void galleryOffersEveryGalleryAppAndItsPickedImageIsCropped() throws Exception {
        installGallery("com.example.gallery");
        installGallery("com.example.photos");
        File png = picture(120, 80);

        main.findViewById(R.id.gallery).performClick();
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The gallery request code must be 123, which differs from the camera's 12.
        assertEquals(123, request.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        // one app is the chooser's target, the other its initial entry
        Intent target = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // With two apps installed, one becomes EXTRA_INTENT and the other the only initial intent;
        // comparing packages as a set keeps the test independent of which one is the target.
        Parcelable[] others = request.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, others.length);
        assertEquals(Intent.ACTION_GET_CONTENT, target.getAction());
        assertEquals("image/*", target.getType());
        Set<String> packages = new HashSet<>();
        packages.add(target.getPackage());
        packages.add(((Intent) others[0]).getPackage());
        assertEquals(new HashSet<>(Arrays.asList("com.example.gallery", "com.example.photos")), packages);

        CropImageView cropView = cropScreenAfter(request.intent, new Intent().setData(Uri.fromFile(png)));
        Bitmap shown = ((BitmapDrawable) cropView.getDrawable()).getBitmap();
        // A 120x80 picture is small enough to be shown at full size.
        assertEquals(120, shown.getWidth());
        assertEquals(80, shown.getHeight());
    }

    @Test
    public void largePhotoIsDecodedAtAFractionThatStillCoversTheScreen() throws Exception {
        installGallery("com.example.gallery");
        File png = picture(2000, 1000);
        main.findViewById(R.id.gallery).performClick();
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Bitmap shown = ((BitmapDrawable) cropScreenAfter(request.intent, new Intent().setData(Uri.fromFile(png))).getDrawable()).getBitmap();
        // side is the longer screen edge.
        int side = Math.max(main.getResources().getDisplayMetrics().widthPixels, main.getResources().getDisplayMetrics().heightPixels);
        // Passes only for a width in [side, 2*side). Example: with side 480, a 2000-wide picture
        // reduced to a quarter is 500 wide and passes, while half, 1000, is too wide.
        assertTrue(shown.getWidth() + " for a screen of " + side, shown.getWidth() >= side && shown.getWidth() < 2 * side);
        // Height must be half the width, so the 2:1 shape survives the reduction, e.g. 500 by 250.
        assertEquals(shown.getWidth() / 2, shown.getHeight());
    }

    @Test
    public void cancelledCaptureOpensNoCropScreen() {
        main.findViewById(R.id.camera).performClick();
        // A cancelled capture carries no data; the request was already taken from the queue, so
        // any further started activity would be a crop screen.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void cameraThumbnailIsCropped() {
        main.findViewById(R.id.camera).performClick();
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(12, request.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());

        // The camera returns its thumbnail as a Bitmap in the "data" extra; the crop screen must
        // show it at its 40x30 size.
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        Bitmap shown = ((BitmapDrawable) cropScreenAfter(request.intent, result).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

}
