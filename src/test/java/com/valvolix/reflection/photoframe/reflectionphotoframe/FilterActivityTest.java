/*
 * Tests the filter screen on a 120 by 90 red bitmap placed in the edit screen's static mainBitmap,
 * with storage permissions granted and the static filteredBitmap cleared first. Items in the lists
 * are reached either by clicking a thumbnail or by a synthetic touch at the row's centre, after
 * scrolling it into view. Views are drawn into bitmaps or their colour matrices are turned into
 * strings for comparison. Next is expected to save one JPEG into a folder named after the app on
 * external storage and to open the share screen with filteredBitmap.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.EffectData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Filters, overlays, pixel effects with their tint, and Next saving the frame for the share screen. */
@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {
    private Reflection_Paladiun_FilterActivity filter;
    private File folder;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap red = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Reflection_Paladiun_EditActivity.mainBitmap = red;
        Reflection_Paladiun_FilterActivity.filteredBitmap = null;
        filter = Robolectric.buildActivity(Reflection_Paladiun_FilterActivity.class).setup().get();
        idle();
        folder = new File(Environment.getExternalStorageDirectory(), filter.getString(R.string.app_name));
    }

    private static void idle() {
        // Advances the main looper by 100 ms, so delayed as well as posted tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View item(int recyclerId, int position) {
        RecyclerView recycler = filter.findViewById(recyclerId);
        recycler.scrollToPosition(position);
        idle();
        // The view holder for a position exists only once it has been laid out, hence the scroll
        // and idle first.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap (down, up) on the list item at that position. */
    private void touchItem(int recyclerId, int position) {
        View item = item(recyclerId, position);
        RecyclerView recycler = filter.findViewById(recyclerId);
        // Item left and top are relative to the list, the same frame as the events sent to it.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at the item's centre, sent through the list so touch
        // handlers on its items receive them.
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static Bitmap draw(View view) {
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    private static String look(ImageView view) {
        // Views without a colour filter all report "plain"; otherwise the 20 values of the colour
        // matrix become the string, so equal matrices give equal strings.
        if (view.getColorFilter() == null) {
            return "plain";
        }
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return Arrays.toString(matrix.getArray());
    }

    private static void assertNear(int expected, int actual) {
        // Shifts 0, 8 and 16 compare blue, green and red; alpha is ignored, and up to 8 difference
        // per channel allows for JPEG loss.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual),
                    Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) <= 8);
        }
    }

    @Test
    public void greyFilterThenNextSavesTheFrameAndOpensTheShareScreen() {
        filter.findViewById(R.id.filter_layout).performClick();
        idle();
        item(R.id.filter_recycler, 1).findViewById(R.id.img1).performClick();
        idle();
        Bitmap shown = draw(filter.findViewById(R.id.frame_img));

        filter.findViewById(R.id.btn_next).performClick();
        idle();

        // Only .jpeg files count, and there must be exactly one.
        File[] saved = folder.listFiles((dir, name) -> name.endsWith(".jpeg"));
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(shown.getWidth(), jpeg.getWidth());
        assertEquals(shown.getHeight(), jpeg.getHeight());
        // Samples a point near the top-left corner, the centre, and a point near the bottom-right
        // corner.
        for (int[] p : new int[][]{{2, 2}, {jpeg.getWidth() / 2, jpeg.getHeight() / 2}, {jpeg.getWidth() - 3, jpeg.getHeight() - 3}}) {
            int pixel = jpeg.getPixel(p[0], p[1]);
            assertNear(shown.getPixel(p[0], p[1]), pixel);
            assertNear(Color.rgb(76, 76, 76), pixel); // red through grey: 0.299 * 255
        }
        // The JPEG decoded from disk must match filteredBitmap pixel for pixel.
        assertTrue(jpeg.sameAs(Reflection_Paladiun_FilterActivity.filteredBitmap));

        Intent next = shadowOf(filter).getNextStartedActivity();
        assertEquals(Reflection_Paladiun_ShareActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(filter.isFinishing());
        // The share screen is built from the very intent Next started, so its image comes from the
        // static filteredBitmap.
        Reflection_Paladiun_ShareActivity share = Robolectric.buildActivity(Reflection_Paladiun_ShareActivity.class, next).setup().get();
        ImageView shareImg = share.findViewById(R.id.share_img);
        assertSame(Reflection_Paladiun_FilterActivity.filteredBitmap, ((BitmapDrawable) shareImg.getDrawable()).getBitmap());
    }

    @Test
    public void nextThatCannotSaveSaysSoAndStaysHere() throws Exception {
        // a file where the app's folder should be, so the JPEG can't be written
        folder.getParentFile().mkdirs();
        // createNewFile returns true only if nothing existed at that path, so the folder is known
        // to be absent.
        assertTrue(folder.createNewFile());
        filter.findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        // A failed save starts no activity and leaves the filter screen open.
        assertNull(shadowOf(filter).getNextStartedActivity());
        assertFalse(filter.isFinishing());
    }

    @Test
    public void eachThumbnailTapGivesTheImageThatThumbnailsOwnLook() {
        filter.findViewById(R.id.filter_layout).performClick();
        idle();
        ImageView image = filter.findViewById(R.id.filter_img);
        Set<String> looks = new HashSet<>();
        // Taps from 12 down to 0, so filter 0 is last; each tap must copy the thumbnail's own look
        // onto the image.
        for (int position = 12; position >= 0; position--) {
            ImageView thumb = item(R.id.filter_recycler, position).findViewById(R.id.img1);
            thumb.performClick();
            assertEquals(look(thumb), look(image));
            looks.add(look(image));
        }
        // All 13 filters must give different looks.
        assertEquals(13, looks.size());
        assertNull(image.getColorFilter()); // filter 0, tapped last, gives the plain image back
    }

    @Test
    public void listsStartClosedAndAnOverlayTapLaysThatOverlay() {
        RecyclerView filters = filter.findViewById(R.id.filter_recycler), overlays = filter.findViewById(R.id.recycler_overlay);
        filter.findViewById(R.id.filter_layout).performClick();
        assertEquals(View.VISIBLE, filters.getVisibility());
        filter.findViewById(R.id.overlay_layout).performClick();
        idle();
        assertEquals(View.GONE, filters.getVisibility());
        assertEquals(View.VISIBLE, overlays.getVisibility());

        touchItem(R.id.recycler_overlay, 2);
        Bitmap overlay = ((BitmapDrawable) ((ImageView) filter.findViewById(R.id.overlay_img)).getDrawable()).getBitmap();
        Bitmap expected = BitmapFactory.decodeResource(filter.getResources(), EffectData.overlays[2]);
        // One pixel of the overlay view's bitmap is compared with the same pixel of overlay
        // resource 2.
        assertEquals(expected.getPixel(1, 1), overlay.getPixel(1, 1));

        filter.findViewById(R.id.overlay_layout).performClick();
        assertEquals(View.GONE, overlays.getVisibility());
    }

    @Test
    public void pixelTapThenPickerOkTintsThePixelLayerWithThePickedColour() {
        filter.findViewById(R.id.pixel_layout).performClick();
        idle();
        touchItem(R.id.recycler_pixel, 0);
        filter.findViewById(R.id.color_picker_layout).performClick();
        idle();

        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        long now = SystemClock.uptimeMillis();
        // the bottom of the hue bar is red
        hue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, hue.getHeight(), 0));
        hue.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 2, hue.getHeight(), 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        int pixel = draw(filter.findViewById(R.id.pixel_img)).getPixel(5, 5);
        assertNear(Color.RED, pixel);
        // The tint sets the colour, but the pixel layer keeps an alpha of about 0x66, within 2.
        assertEquals(0x66, Color.alpha(pixel), 2); // the layer stays see-through
        // Tinting the pixel layer puts no colour filter on the filtered image.
        assertNull(((ImageView) filter.findViewById(R.id.filter_img)).getColorFilter());
    }
}
