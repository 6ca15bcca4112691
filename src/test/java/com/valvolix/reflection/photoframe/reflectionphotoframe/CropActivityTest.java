/*
 * Checks the crop screen end to end with a 400 by 300 photo whose pixels encode their own
 * position, passed in through the main screen's static selectedBitmap. cropWith builds the crop
 * activity, taps a ratio option, checks that only that option's panel is highlighted, taps Next,
 * and confirms that the mirror screen starts and the crop screen finishes. assertCentre then
 * compares sampled pixels of the static croppedBitmap with the matching pixels at the centre of
 * the photo.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The crop screen crops the picked photo to the chosen ratio and hands it to the mirror screen. */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    /**
     * The six panels whose backgrounds cropWith checks after each tap: exactly one, the tapped
     * option's own, must be layout_color and the rest white.
     */
    private static final int[] PANELS = {R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4, R.id.layout_5, R.id.layout_6};

    private Bitmap photo;

    @Before
    public void setUp() {
        // every pixel tells its place: red = x / 2, green = y
        photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                // y * 255 / 299 spreads rows 0..299 over 0..255, so every row gets its own green;
                // x / 2 gives red 0..199, so two neighbouring columns share a red value.
                photo.setPixel(x, y, Color.rgb(x / 2, y * 255 / 299, 0));
            }
        }
        Reflection_Paladiun_MainActivity.selectedBitmap = photo;
        // Cleared so that a bitmap left by an earlier test can't pass the size and pixel checks.
        Reflection_Paladiun_CropActivity.croppedBitmap = null;
    }

    /** Taps the option, checks that its panel alone is highlighted, taps Next and returns the bitmap handed on. */
    private Bitmap cropWith(int option, int panel) {
        Reflection_Paladiun_CropActivity crop = Robolectric.buildActivity(Reflection_Paladiun_CropActivity.class).setup().get();
        crop.findViewById(option).performClick();
        for (int id : PANELS) {
            int expected = crop.getResources().getColor(id == panel ? R.color.layout_color : R.color.white);
            assertEquals(expected, ((ColorDrawable) crop.findViewById(id).getBackground()).getColor());
        }
        crop.findViewById(R.id.btn_next).performClick();
        // Runs the work the Next click posted to the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(Reflection_Paladiun_MirrorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(crop.isFinishing());
        return Reflection_Paladiun_CropActivity.croppedBitmap;
    }

    private void assertCentre(Bitmap cropped, int width, int height) {
        assertEquals(width, cropped.getWidth());
        assertEquals(height, cropped.getHeight());
        // The expected crop is centred, e.g. width 225 gives left (400 - 225) / 2 = 87 with
        // integer division, and height 300 gives top 0.
        int left = (400 - width) / 2, top = (300 - height) / 2;
        // Samples the crop's top-left and bottom-right corners and one inner point, each mapped
        // back into the photo by the centre offset.
        for (int[] p : new int[][]{{0, 0}, {width - 1, height - 1}, {width / 2, height / 3}}) {
            assertEquals(photo.getPixel(left + p[0], top + p[1]), cropped.getPixel(p[0], p[1]));
        }
    }

    @Test
    public void ratio3to4TakesTheFullHeightCentre() {
        // A 3:4 crop of a 400 by 300 photo keeps the full height of 300 and a width of 300 * 3 / 4
        // = 225.
        assertCentre(cropWith(R.id.crop2, R.id.layout_3), 225, 300);
    }

    @Test
    public void ratio16to9TakesTheFullWidthCentre() {
        // A 16:9 crop keeps the full width of 400 and a height of 400 * 9 / 16 = 225.
        assertCentre(cropWith(R.id.crop5, R.id.layout_6), 400, 225);
    }
}
