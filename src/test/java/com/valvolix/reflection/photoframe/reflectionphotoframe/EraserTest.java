/*
 * Tests the eraser dialog opened from the edit screen on an all-green 640 by 480 photo given
 * through the mirror screen's static capturedBitmap, on a phone-sized screen. Each test keeps the
 * dialog and its TouchImageView canvas. finger turns a bitmap point into the screen point to
 * touch: it maps the point through the canvas' image matrix and then moves it down by the offset
 * bar's progress, so strokes land where intended at any zoom. stroke sends a down, ten moves and
 * an up, then idles the main looper; checks read the alpha of pixels in the bitmap the canvas
 * shows.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.Reflection_Paladiun_BrushImageView;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.Reflection_Paladiun_TouchImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The eraser of the edit screen: the eraser button opens the erase dialog on the photo
 * the mirror screen captured; one-finger strokes erase, undo/redo step through them, the width bar
 * sets the brush, two fingers zoom, and Done hands the erased bitmap back to the edit screen. A
 * phone-sized screen, so the image (shown enlarged) is in reach of the finger below the offset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EraserTest {
    private static final int GREEN = 0xFF00AA00;

    private Reflection_Paladiun_EditActivity edit;
    private Dialog dialog;
    private Reflection_Paladiun_TouchImageView canvas;

    @Before
    public void openEraser() {
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // An opaque fill makes every pixel exactly GREEN until erased, when its alpha drops to 0.
        photo.eraseColor(GREEN);
        Reflection_Paladiun_MirrorActivity.capturedBitmap = photo;
        edit = Robolectric.buildActivity(Reflection_Paladiun_EditActivity.class).setup().get();
        edit.findViewById(R.id.eraser_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
        canvas = dialog.findViewById(R.id.drawingImageView);
    }

    /** The picture the eraser works on, as the canvas shows it. */
    private Bitmap shown() {
        // Tests fetch this bitmap once and keep checking the same object after undo and redo, so
        // those steps must change pixels in place.
        return ((BitmapDrawable) canvas.getDrawable()).getBitmap();
    }

    /**
     * Where the finger must be for the erase to land on bitmap point (x, y): that point on screen
     * through the canvas' image matrix, then the brush offset lower.
     */
    private float[] finger(float x, float y) {
        float[] p = {x, y};
        // mapPoints applies the current zoom and pan, turning bitmap coordinates into canvas view
        // coordinates.
        canvas.getImageMatrix().mapPoints(p);
        // The finger sits lower than the erase point by the offset bar's progress, so that amount
        // is added to y.
        p[1] += ((SeekBar) dialog.findViewById(R.id.sb_offset)).getProgress();
        return p;
    }

    private static MotionEvent twoFingers(int action, float x0, float x1, float y) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = y;
        }
        // Down and event times are 0; the two finger pointers use precision 1 and no meta, button,
        // device, edge, source or flag values.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A one-finger stroke from bitmap point (x0, y) to (x1, y) in ten moves. */
    private void stroke(float x0, float x1, float y) {
        long t = SystemClock.uptimeMillis();
        float[] a = finger(x0, y);
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a[0], a[1], 0));
        for (int i = 1; i <= 10; i++) {
            // Moves go in even tenths, e.g. from 0.25w to 0.75w they reach 0.30w, 0.35w and so on
            // up to 0.75w.
            float[] p = finger(x0 + (x1 - x0) * i / 10, y);
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, p[0], p[1], 0));
        }
        float[] b = finger(x1, y);
        // The up comes 20 ms after the last move at t + 100.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, b[0], b[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int alphaAt(float x, float y) {
        // Coordinates are truncated to whole pixels.
        return Color.alpha(shown().getPixel((int) x, (int) y));
    }

    @Test
    public void strokeErasesBandAndUndoRedoStepThroughIt() {
        Bitmap bitmap = shown();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        stroke(w * 0.25f, w * 0.75f, h / 2f);

        // The band is erased at the centre and 10 pixels below the stroke near its start, while
        // the top and bottom tenths and column w / 20, left of the stroke's start at w / 4, stay
        // green.
        assertEquals(0, alphaAt(w / 2f, h / 2f));
        assertEquals(0, alphaAt(w * 0.3f, h / 2f + 10));
        assertEquals(GREEN, bitmap.getPixel(w / 2, h / 10));
        assertEquals(GREEN, bitmap.getPixel(w / 2, h * 9 / 10));
        assertEquals(GREEN, bitmap.getPixel(w / 20, h / 2));

        // Undo brings the centre pixel back to green and redo erases it again.
        dialog.findViewById(R.id.iv_undo).performClick();
        assertEquals(GREEN, bitmap.getPixel(w / 2, h / 2));
        dialog.findViewById(R.id.iv_redo).performClick();
        assertEquals(0, alphaAt(w / 2f, h / 2f));
    }

    @Test
    public void strokeThatNeverEntersTheImageAddsNoUndoStep() {
        Bitmap bitmap = shown();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        stroke(w * 0.1f, w * 0.9f, h / 2f);
        // y = -60 in bitmap coordinates is above the image, so this stroke touches no pixel.
        stroke(w * 0.1f, w * 0.9f, -60);
        ImageView undo = dialog.findViewById(R.id.iv_undo);
        assertTrue(undo.isEnabled());

        // One undo takes back the real stroke: the one above the image left no entry.
        undo.performClick();
        assertEquals(GREEN, bitmap.getPixel(w / 2, h / 2));
        // After one undo the button is disabled, so the out-of-image stroke left no undo entry.
        assertFalse(undo.isEnabled());
    }

    @Test
    public void strokesPastTheUndoLimitLeaveThePhotoItselfUntouched() {
        // The photo is kept from before the strokes: eleven strokes at rows h / 12 up to 11h / 12,
        // then leaving with Back, must leave its first stroke row green.
        Bitmap photo = Reflection_Paladiun_EditActivity.mainBitmap;
        Bitmap bitmap = shown();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        for (int i = 1; i <= 11; i++) {
            stroke(w * 0.1f, w * 0.9f, h * i / 12f);
        }
        dialog.onBackPressed();
        assertEquals(GREEN, photo.getPixel(w / 2, h / 12));
    }

    @Test
    public void widthBarSetsBrushSize() {
        ((SeekBar) dialog.findViewById(R.id.sb_width)).setProgress(30);
        Reflection_Paladiun_BrushImageView brush = dialog.findViewById(R.id.brushContainingView);
        // Progress 30 gives a brush size of 50, and the brush view's radius is half of it, 25.
        assertEquals(50f, edit.brushSize, 0f);
        assertEquals(25f, brush.radius, 0f);

        // The band is then 50 screen pixels wide: 50 / zoom in the bitmap.
        Bitmap bitmap = shown();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // mapRadius(1) is screen pixels per bitmap pixel, so a 25-pixel screen radius covers 25 /
        // zoom bitmap pixels, e.g. 12.5 at zoom 2.
        float half = 25 / canvas.getImageMatrix().mapRadius(1);
        stroke(w * 0.1f, w * 0.9f, h / 2f);
        // Checks 3 pixels inside the band's lower edge and 3 pixels outside it.
        assertEquals(0, alphaAt(w / 2f, h / 2f + half - 3));
        assertEquals(GREEN, bitmap.getPixel(w / 2, (int) (h / 2f + half + 3)));
    }

    @Test
    public void twoFingersZoomAndStrokeErasesUnderBrushAtThatZoom() {
        // The zoom before the pinch, read the same way as in the width test.
        float fit = canvas.getImageMatrix().mapRadius(1);
        float cx = canvas.getWidth() / 2f, cy = canvas.getHeight() / 2f;
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx - 150, cy, 0));
        // 1 << 8 is pointer index 1 in the action bits; the fingers start 300 apart and move to
        // 600 apart, which is why the zoom must double.
        canvas.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), cx - 150, cx + 150, cy));
        canvas.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, cx - 300, cx + 300, cy));
        canvas.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << 8), cx - 300, cx + 300, cy));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cx - 300, cy, 0));
        assertEquals(2 * fit, canvas.getImageMatrix().mapRadius(1), 0.01f);
        // The pinch erased nothing, so the undo button stays disabled.
        assertFalse(dialog.findViewById(R.id.iv_undo).isEnabled());

        // The band lands under the brush and is 70 screen pixels wide: 35 / zoom either side.
        Bitmap bitmap = shown();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        float half = 35 / (2 * fit);
        stroke(w * 0.45f, w * 0.55f, h / 2f);
        assertEquals(0, alphaAt(w / 2f, h / 2f + half - 3));
        assertEquals(GREEN, bitmap.getPixel(w / 2, (int) (h / 2f + half + 3)));
        // A row three half-widths above the centre lies outside the band and stays green.
        assertEquals(GREEN, bitmap.getPixel(w / 2, h / 2 - 3 * (int) half));
    }

    @Test
    public void doneShowsErasedBitmapOnEditScreen() {
        Bitmap bitmap = shown();
        stroke(bitmap.getWidth() * 0.1f, bitmap.getWidth() * 0.9f, bitmap.getHeight() / 2f);
        dialog.findViewById(R.id.iv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ImageView display = edit.findViewById(R.id.display_img);
        Bitmap result = ((BitmapDrawable) display.getDrawable()).getBitmap();
        // The edit screen shows the very bitmap that was erased in the dialog.
        assertSame(bitmap, result);
        assertEquals(0, Color.alpha(result.getPixel(result.getWidth() / 2, result.getHeight() / 2)));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void secondEraserLeftWithBackKeepsTheFirstEraseShown() {
        Bitmap bitmap = shown();
        stroke(bitmap.getWidth() * 0.1f, bitmap.getWidth() * 0.9f, bitmap.getHeight() / 2f);
        dialog.findViewById(R.id.iv_done).performClick();
        edit.findViewById(R.id.eraser_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = edit.getWindow().getDecorView();
        // Drawing the whole window makes the edit screen render after the second dialog is closed,
        // before its displayed bitmap is checked.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        Bitmap result = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.display_img)).getDrawable()).getBitmap();
        assertEquals(0, Color.alpha(result.getPixel(result.getWidth() / 2, result.getHeight() / 2)));
    }
}
