/*
 * Robolectric tests of the start screen, each built fresh by start() after it clears Glide's
 * static instance and refills PromoHelper.appList with two promoted apps whose icons are local
 * drawable URIs. The slider's Timer runs in real time, while the page changes it posts run only
 * when the test idles the main looper, so run and waitUntil advance both clocks. shownColour
 * renders the window to see which slider image is really on screen. The other tests click the
 * promoted list, the buttons and the back dialog, and inspect the intents and dialogs that result.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import dorvonia.AppItem;
import dorvonia.PromoHelper;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Base of an android.resource URI into this app's drawables; appending a drawable name gives
     * an icon that loads from the APK without any network.
     */
    static final String ICON = "android.resource://com.valvolix.reflection.photoframe.reflectionphotoframe/drawable/";

    ActivityController<Reflection_Paladiun_StartActivity> controller;
    Reflection_Paladiun_StartActivity activity;
    /**
     * sliderTurnsEveryFourSecondsAndWraps uses before for the moment by which the slider must
     * still show page 0, and after as the base for each turn's deadline.
     */
    long before, after;

    @Before
    public void start() throws Exception {
        // Glide 3 keeps one static instance built on the first test's application; later tests'
        // loads never complete through it, so each test starts without one (Glide.tearDown is package-private).
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        // appList is static and outlives a test, so it is cleared before the two items are added;
        // the list test expects exactly these two titles, in this order.
        PromoHelper.appList.clear();
        PromoHelper.appList.add(new AppItem(1, "Frames", "com.example.frames", ICON + "reflection_paladium_slider_1", "#fff"));
        PromoHelper.appList.add(new AppItem(2, "Filters", "com.example.filters", ICON + "reflection_paladium_slider_2", "#fff"));
        before = System.currentTimeMillis();
        controller = Robolectric.buildActivity(Reflection_Paladiun_StartActivity.class).setup();
        activity = controller.get();
        after = System.currentTimeMillis();
    }

    /** Runs the main looper (and the image loaders' threads) for about ms milliseconds of both clocks. */
    static void run(long ms) throws InterruptedException {
        // Each step advances the looper clock by 50 ms but sleeps only 10 ms. So run(1000) is 20
        // steps: one second of looper time and at least 200 ms of real time for background loads.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * The slider's Timer (scheduled in onCreate, between before and after) runs in real time: wait
     * until that moment, then let the main looper run what the Timer posted.
     */
    static void waitUntil(long time) throws InterruptedException {
        Thread.sleep(Math.max(0, time - System.currentTimeMillis()));
        run(1000);
    }

    /** The colour shown at the slider's centre, once Glide filled the page (slider PNGs: 1E88E5, 8E24AA, 00897B). */
    int shownColour(ViewPager pager) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        int colour = 0xF0F0F0; // the white background, 4 bits a channel
        // Retries up to 40 times with run(100) between draws, about four seconds of looper time.
        // If the page never fills, F0F0F0 is returned and the caller's colour assertion fails.
        for (int i = 0; i < 40 && colour == 0xF0F0F0; i++) {
            run(100);
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            int pixel = screen.getPixel(at[0] + pager.getWidth() / 2, at[1] + pager.getHeight() / 2);
            // Keeps the top four bits of each channel so noise in the low bits is ignored: 1E88E5
            // becomes 1080E0, 8E24AA becomes 8020A0 and 00897B becomes 008070.
            colour = (Color.red(pixel) & 0xF0) << 16 | (Color.green(pixel) & 0xF0) << 8 | Color.blue(pixel) & 0xF0;
        }
        return colour;
    }

    @Test
    public void sliderTurnsEveryFourSecondsAndWraps() throws Exception {
        ViewPager pager = activity.findViewById(R.id.viewPage);
        // With three pages, the third turn, from index 2, wraps back to 0.
        assertEquals(3, pager.getAdapter().getCount());
        // Sleeps until 1.5 s after setup began, then runs what is queued; no turn may have
        // happened yet.
        Thread.sleep(Math.max(0, before + 1500 - System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        // The deadlines are four seconds apart, one per turn, and waitUntil runs the looper
        // afterwards so the Timer's post is applied.
        waitUntil(after + 2900);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0x8020A0, shownColour(pager));
        waitUntil(after + 6900);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(0x008070, shownColour(pager));
        waitUntil(after + 10900);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0x1080E0, shownColour(pager));
    }

    @Test
    public void destroyedScreenStopsTheSlider() throws Exception {
        ViewPager pager = activity.findViewById(R.id.viewPage);
        // Pause, stop and destroy must halt the slider: the wait reaches the time by which
        // sliderTurnsEveryFourSecondsAndWraps already sees page 1, yet the page stays 0.
        controller.pause().stop().destroy();
        waitUntil(after + 2900);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void promotedAppsAreListedAndOpenTheirStorePage() throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Lets the RecyclerView lay out its items and load their icons before the children are
        // counted.
        run(1000);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("Frames", ((TextView) first.findViewById(R.id.txt)).getText().toString());
        assertEquals("Filters", ((TextView) second.findViewById(R.id.txt)).getText().toString());
        // The second item starts at or to the right of the first one's right edge, so the list
        // runs horizontally.
        assertTrue(second.getLeft() >= first.getRight());
        assertNotNull(((ImageView) first.findViewById(R.id.img1)).getDrawable());
        second.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.filters", store.getDataString());
    }

    @Test
    public void buttonsOpenTheirScreensAndShareTheLink() {
        activity.findViewById(R.id.bnt_start).performClick();
        assertEquals(Reflection_Paladiun_MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_my_creation).performClick();
        assertEquals(Reflection_Paladiun_MyCreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Make mirror photo collages with : Reflection Photo Frame ( https://play.google.com/store/apps/details?id="
                + "com.valvolix.reflection.photoframe.reflectionphotoframe )", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backShowsExitDialog() {
        // One back press per step: No closes the dialog and keeps the screen, Rate opens the store
        // page but leaves the dialog up, and Yes closes it and finishes the screen.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.valvolix.reflection.photoframe.reflectionphotoframe",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
