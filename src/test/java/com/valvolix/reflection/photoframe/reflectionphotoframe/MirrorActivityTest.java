package com.valvolix.reflection.photoframe.reflectionphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.TouchImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import dorvonia.PromoHelper;

/**
 * The mirror screen lays the cropped photo out as a collage of flipped panels picked from
 * the effect list, keeps the panels' seams matching while one is moved, and Next hands a capture
 * of the square to the edit screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MirrorActivityTest {
    private static final int RED = Color.RED, BLUE = Color.BLUE, GREEN = Color.GREEN, YELLOW = Color.YELLOW;

    private Reflection_Paladiun_MirrorActivity mirror;
    private int side;

    @Before
    public void setUp() {
        // quadrants: red top-left, blue top-right, green bottom-left, yellow bottom-right
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                photo.setPixel(x, y, y < 100 ? (x < 100 ? RED : BLUE) : (x < 100 ? GREEN : YELLOW));
            }
        }
        Reflection_Paladiun_CropActivity.croppedBitmap = photo;
        PromoHelper.adsStatus = true;
        mirror = Robolectric.buildActivity(Reflection_Paladiun_MirrorActivity.class).setup().get();
        idle();
        side = mirror.getResources().getDisplayMetrics().widthPixels;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private RecyclerView list() {
        return mirror.findViewById(R.id.recycle);
    }

    /** Scrolls the effect list to the item and taps its icon. */
    private void pick(int position) {
        list().scrollToPosition(position);
        idle();
        list().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.recycleImage).performClick();
        idle();
    }

    /** Taps Next, checks that the edit screen opens in place of this one, and returns the capture. */
    private Bitmap next() {
        mirror.findViewById(R.id.btn_next).performClick();
        idle();
        Intent intent = shadowOf(mirror).getNextStartedActivity();
        assertEquals(Reflection_Paladiun_EditActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(mirror.isFinishing());
        Bitmap capture = Reflection_Paladiun_MirrorActivity.capturedBitmap;
        assertEquals(side, capture.getWidth());
        assertEquals(side, capture.getHeight());
        return capture;
    }

    private static void assertColor(int expected, int actual) {
        assertEquals(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual), expected, actual | 0xFF000000);
    }

    private static void assertNear(int a, int b) {
        int d = Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
        assertTrue(Integer.toHexString(a) + " vs " + Integer.toHexString(b), d < 60);
    }

    private static float[] values(TouchImageView panel) {
        float[] v = new float[9];
        panel.getImageMatrix().getValues(v);
        return v;
    }

    /** A one-finger drag across the panel, in eight moves. */
    private static void drag(View panel, float x0, float y0, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 8; i++) {
            panel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + dx * i / 8, y0 + dy * i / 8, 0));
        }
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x0 + dx, y0 + dy, 0));
    }

    /** Two fingers on a horizontal line through (cx, cy), spread from span a to span b. */
    private static void pinch(View panel, float cx, float cy, float a, float b) {
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - a / 2, cy, 0));
        panel.dispatchTouchEvent(twoFingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, a));
        for (int i = 1; i <= 8; i++) {
            panel.dispatchTouchEvent(twoFingers(t, t + 10 + i * 10, MotionEvent.ACTION_MOVE, cx, cy, a + (b - a) * i / 8));
        }
        panel.dispatchTouchEvent(twoFingers(t, t + 110, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, b));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, cx - b / 2, cy, 0));
    }

    private static MotionEvent twoFingers(long down, long time, int action, float cx, float cy, float span) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i].x = cx + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = cy;
        }
        return MotionEvent.obtain(down, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void effect0CapturesTheLeftRightMirror() {
        // ads on and a network: the Google banner is put into adView
        ViewGroup ad = mirror.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertTrue(ad.getChildAt(0) instanceof AdView);

        Bitmap capture = next();
        // each half-width panel shows the middle of the photo, the right one flipped
        for (int y : new int[]{0, side / 4, side / 2 - 2, side / 2 + 2, side - 1}) {
            for (int x = 0; x < side; x++) {
                assertNear(capture.getPixel(x, y), capture.getPixel(side - 1 - x, y));
            }
        }
        int quarter = side / 4;
        assertColor(RED, capture.getPixel(0, quarter));
        assertColor(BLUE, capture.getPixel(side / 2 - 1, quarter));
        assertColor(BLUE, capture.getPixel(side / 2, quarter));
        assertColor(RED, capture.getPixel(side - 1, quarter));
        assertColor(GREEN, capture.getPixel(0, side - 1));
        assertColor(YELLOW, capture.getPixel(side / 2, side - 1));
    }

    @Test
    public void effect19CapturesMirroredBothWays() {
        pick(19);
        assertEquals(4, ((ViewGroup) mirror.findViewById(R.id.img_rel)).getChildCount());
        Bitmap capture = next();
        for (int y = 0; y < side; y += 7) {
            for (int x = 0; x < side; x += 3) {
                int p = capture.getPixel(x, y);
                assertNear(p, capture.getPixel(side - 1 - x, y));
                assertNear(p, capture.getPixel(x, side - 1 - y));
            }
        }
        // every outer corner shows the photo's red corner, the middle its yellow one
        assertColor(RED, capture.getPixel(0, 0));
        assertColor(RED, capture.getPixel(side - 1, side - 1));
        assertColor(YELLOW, capture.getPixel(side / 2, side / 2));
        assertColor(YELLOW, capture.getPixel(side / 2 - 1, side / 2 - 1));
    }

    @Test
    public void moveOnOnePanelIsCopiedToTheOther() {
        // mode 0: the photo (200 px) fills a panel side / 2 wide and side tall, so it is side wide
        TouchImageView one = mirror.mirrorImage1, two = mirror.mirrorImage2;
        float width = one.getImageWidth();
        assertEquals(side, width, 0.5f);
        assertEquals(-side / 4f, values(one)[Matrix.MTRANS_X], 0.5f);
        drag(one, 80, 100, 30, 40);
        float x = values(one)[Matrix.MTRANS_X];
        assertEquals(-side / 4f + 30, x, 0.5f);
        assertEquals(0, values(one)[Matrix.MTRANS_Y], 0.01f); // no room to move up or down
        // the flipped neighbour shows the mirror of the slice, so the seam keeps matching
        assertEquals(-(width - side / 2 + x), values(two)[Matrix.MTRANS_X], 0.5f);
        // no pan past the photo's edge
        drag(one, 10, 100, side, 0);
        assertEquals(0, values(one)[Matrix.MTRANS_X], 0.01f);
        assertEquals(-(width - side / 2), values(two)[Matrix.MTRANS_X], 0.5f);

        // mode 2 shows the photo unflipped twice: the other panel takes zoom and position
        pick(2);
        one = mirror.mirrorImage1;
        two = mirror.mirrorImage2;
        pinch(one, side / 4f, side / 2f, 40, 80);
        assertEquals(2 * side, one.getImageWidth(), 1f);
        drag(one, 80, 100, -25, 15);
        float[] a = values(one), b = values(two);
        for (int i : new int[]{Matrix.MSCALE_X, Matrix.MSCALE_Y, Matrix.MTRANS_X, Matrix.MTRANS_Y}) {
            assertEquals(a[i], b[i], 0.01f);
        }
        pinch(one, side / 4f, side / 2f, 80, 10);
        assertEquals(side, one.getImageWidth(), 0.5f); // not below the fit
        assertEquals(side, two.getImageWidth(), 0.5f);
    }

    @Test
    public void effect25KeepsItsCopiesInStepAfterAZoomAndPan() {
        pick(25);
        TouchImageView one = mirror.mirrorImage1;
        pinch(one, side / 4f, side / 4f, 40, 60);
        drag(one, side / 4f, side / 4f, 30, 0);
        Bitmap capture = next();
        int half = side / 2;
        for (int y = 0; y < half; y += 5) {
            for (int x = 0; x < half; x += 3) {
                int p = capture.getPixel(x, y);
                // each row meets mirrored at the middle seam, and the diagonal copies match
                assertNear(p, capture.getPixel(side - 1 - x, y));
                assertNear(p, capture.getPixel(x + half, y + half));
                assertNear(capture.getPixel(x, y + half), capture.getPixel(side - 1 - x, y + half));
            }
        }
    }

    @Test
    public void listHolds28EffectsAndHighlightsThePickedOne() {
        RecyclerView list = list();
        assertEquals(28, list.getAdapter().getItemCount());
        android.support.v7.widget.LinearLayoutManager manager = (android.support.v7.widget.LinearLayoutManager) list.getLayoutManager();
        int last = manager.findLastVisibleItemPosition();
        assertTrue(last < 27);
        // the last item in view is picked: its arrangement shows and the list scrolls on past it
        pick(last);
        assertEquals(last, mirror.layoutMode);
        assertTrue(manager.findLastVisibleItemPosition() > last);
        int highlight = mirror.getResources().getColor(R.color.layout_color);
        int seen = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            int color = ((ColorDrawable) item.findViewById(R.id.mirror_recycler_item).getBackground()).getColor();
            assertEquals(list.getChildAdapterPosition(item) == last ? highlight : Color.TRANSPARENT, color);
            seen += color == highlight ? 1 : 0;
        }
        assertEquals(1, seen);
        // the nine-grid arrangement
        pick(27);
        assertEquals(9, ((ViewGroup) mirror.findViewById(R.id.img_rel)).getChildCount());
    }
}
