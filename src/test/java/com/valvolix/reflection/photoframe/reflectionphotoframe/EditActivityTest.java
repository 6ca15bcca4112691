/*
 * Drives the edit screen on a 200 by 100 collage, left half red and right half blue, placed in the
 * mirror screen's static capturedBitmap before the activity is built. The statics mainBitmap and
 * textBitmap are cleared first so that values from earlier tests can't leak in. Tests act through
 * clicks and synthetic touch events sent to the frame_img container, then idle the main looper and
 * read views, child counts of the container, or the statics. touch sends one-pointer events, tap
 * pairs a down with an up, and tapRow aims a tap at the centre of a list row.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.EffectData;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.StickerView;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.TextStickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The edit screen on the collage the mirror screen captured: text stickers from the text
 * dialog, frames, picture stickers, flips, rotation and Next to the filter screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;

    private Reflection_Paladiun_EditActivity edit;
    private FrameLayout stickerContainer;

    @Before
    public void open() {
        // The captured collage: left half red, right half blue.
        int[] pixels = new int[200 * 100];
        for (int i = 0; i < pixels.length; i++) {
            // Rows are 200 pixels wide, so i % 200 is the column: columns 0 to 99 are red and 100
            // to 199 blue.
            pixels[i] = i % 200 < 100 ? RED : BLUE;
        }
        Reflection_Paladiun_MirrorActivity.capturedBitmap = Bitmap.createBitmap(pixels, 200, 100, Bitmap.Config.ARGB_8888);
        Reflection_Paladiun_EditActivity.mainBitmap = null;
        Reflection_Paladiun_EditActivity.textBitmap = null;
        edit = Robolectric.buildActivity(Reflection_Paladiun_EditActivity.class).setup().get();
        // Lets posted work finish before the container is looked up and measured by the tests.
        idle();
        stickerContainer = edit.findViewById(R.id.frame_img);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both the down time and the event time are now; the event goes through normal dispatch, so
     * the view's listeners and children receive it as they would a real touch.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // Idling after the up runs any click the tap posted before the test checks the result.
        idle();
    }

    private static void tapRow(RecyclerView list, int position) {
        // findViewByPosition only finds rows that are laid out, which is why the test for row 7
        // scrolls there first; the row's getX and getY are relative to the list, the same frame
        // the tap uses.
        View row = list.getLayoutManager().findViewByPosition(position);
        tap(list, row.getX() + row.getWidth() / 2f, row.getY() + row.getHeight() / 2f);
    }

    /** Whether the view shows the drawable with that id. */
    private boolean shows(ImageView view, int drawableId) {
        // Compares pixel content with sameAs instead of drawable identity, because the view holds
        // its own bitmap instance.
        Bitmap expected = BitmapFactory.decodeResource(edit.getResources(), drawableId);
        return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected);
    }

    /**
     * Counts only direct children of the container that are instances of the type.
     */
    private int count(Class<?> type) {
        int n = 0;
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            n += type.isInstance(stickerContainer.getChildAt(i)) ? 1 : 0;
        }
        return n;
    }

    private Dialog openTextDialog() {
        edit.findViewById(R.id.text_editor).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void doneAddsTrimmedTextStickerOrToastsWhenEmpty() {
        Dialog dialog = openTextDialog();
        assertTrue(shows((ImageView) edit.findViewById(R.id.text_editor), R.drawable.reflection_paladium_icon_text_change));
        View done = dialog.findViewById(R.id.done_btn);

        // With the text box still empty, Done shows a toast, adds no sticker and leaves the dialog
        // open.
        done.performClick();
        assertEquals("First Create The Text Sticker", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(TextStickerView.class));
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edt_txt)).setText("Hi");
        done.performClick();
        idle();
        assertEquals(1, count(TextStickerView.class));
        assertFalse(dialog.isShowing());
        // The sticker holds the text trimmed to its glyphs, smaller than the dialog's text view.
        TextView text = dialog.findViewById(R.id.sticker_txt);
        Bitmap sticker = Reflection_Paladiun_EditActivity.textBitmap;
        assertNotNull(sticker);
        // Both sides of the sticker must be strictly smaller than the dialog's text view.
        assertTrue(sticker.getWidth() < text.getWidth() && sticker.getHeight() < text.getHeight());
    }

    @Test
    public void fontAndColourRowsStyleTheText() {
        Dialog dialog = openTextDialog();
        EditText editText = dialog.findViewById(R.id.edt_txt);
        TextView stickerText = dialog.findViewById(R.id.sticker_txt);
        Typeface before = editText.getTypeface();

        // Font row 1 must change the edit box's typeface and give the preview text the very same
        // typeface object.
        tapRow((RecyclerView) dialog.findViewById(R.id.style_recyclerview), 1);
        assertNotSame(before, editText.getTypeface());
        assertSame(editText.getTypeface(), stickerText.getTypeface());

        tapRow((RecyclerView) dialog.findViewById(R.id.color_recyclerview), 2);
        // Entries of EffectData.colors hold hex digits without the leading hash, so one is added
        // before parsing.
        int colour = Color.parseColor("#" + EffectData.colors[2]);
        assertEquals(colour, editText.getCurrentTextColor());
        assertEquals(colour, stickerText.getCurrentTextColor());
    }

    @Test
    public void fontRow7StylesTheStickerTextToo() {
        Dialog dialog = openTextDialog();
        RecyclerView fonts = dialog.findViewById(R.id.style_recyclerview);
        // Row 7 has to be scrolled into view and laid out before tapRow can find it.
        fonts.scrollToPosition(7);
        idle();
        tapRow(fonts, 7);
        assertSame(((EditText) dialog.findViewById(R.id.edt_txt)).getTypeface(), ((TextView) dialog.findViewById(R.id.sticker_txt)).getTypeface());
    }

    @Test
    public void frameTapShowsThatFrame() {
        View frameButton = edit.findViewById(R.id.frame_layout);
        RecyclerView frames = edit.findViewById(R.id.recycler_frame);
        // The first tap on the frame button opens the frame list, switches its icon and shows
        // txtview2 while hiding txtview3.
        frameButton.performClick();
        idle();
        assertEquals(View.VISIBLE, frames.getVisibility());
        assertTrue(shows((ImageView) edit.findViewById(R.id.Select_frame), R.drawable.reflection_paladium_icon_background_change));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.txtview2).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.txtview3).getVisibility());

        tapRow(frames, 2);
        assertTrue(shows((ImageView) edit.findViewById(R.id.selected_frame), EffectData.frames.get(2)));

        // A second tap on the same button hides the list again, so the button toggles.
        frameButton.performClick();
        assertEquals(View.GONE, frames.getVisibility());
    }

    @Test
    public void stickerIsAddedSelectedMovedTurnedAndDeleted() {
        edit.findViewById(R.id.sticker_layout).performClick();
        idle();
        RecyclerView stickers = edit.findViewById(R.id.recycler_sticker);
        stickers.getLayoutManager().findViewByPosition(0).findViewById(R.id.img1).performClick();
        idle();
        assertEquals(1, count(StickerView.class));

        // Sticker A starts at its own size in the middle: half side a.
        float a = BitmapFactory.decodeResource(edit.getResources(), EffectData.stickers.get(0)).getWidth() / 2f;
        float cx = stickerContainer.getWidth() / 2f;
        float cy = stickerContainer.getHeight() / 2f;
        // A drag on it moves it by (40, 30).
        touch(stickerContainer, MotionEvent.ACTION_DOWN, cx, cy);
        touch(stickerContainer, MotionEvent.ACTION_MOVE, cx + 40, cy + 30);
        touch(stickerContainer, MotionEvent.ACTION_UP, cx + 40, cy + 30);
        // The tracked centre follows the drag, so the later handle positions are measured from the
        // sticker's new place.
        cx += 40;
        cy += 30;
        // Its bottom-right handle (selected, so the handle works) dragged from (a, a) to (-2a, 2a)
        // off the centre: twice the size, turned 90 degrees, so the top-left corner goes to (2a, -2a).
        touch(stickerContainer, MotionEvent.ACTION_DOWN, cx + a, cy + a);
        touch(stickerContainer, MotionEvent.ACTION_MOVE, cx - 2 * a, cy + 2 * a);
        touch(stickerContainer, MotionEvent.ACTION_UP, cx - 2 * a, cy + 2 * a);

        // Sticker B takes the selection.
        stickers.getLayoutManager().findViewByPosition(1).findViewById(R.id.img1).performClick();
        idle();
        assertEquals(2, count(StickerView.class));
        View b = stickerContainer.getChildAt(stickerContainer.getChildCount() - 1);

        // A's delete handle, just inside its corner: while A is not selected the touch selects it.
        float x = cx + 1.8f * a;
        float y = cy - 1.8f * a;
        tap(stickerContainer, x, y);
        assertEquals(2, count(StickerView.class));
        // Selected, the same touch deletes A and leaves B.
        tap(stickerContainer, x, y);
        assertEquals(1, count(StickerView.class));
        // After the delete, the last child of the container is still the same B view object.
        assertSame(b, stickerContainer.getChildAt(stickerContainer.getChildCount() - 1));
    }

    @Test
    public void photoDragsAndPinches() {
        View photo = edit.findViewById(R.id.display_img);
        touch(stickerContainer, MotionEvent.ACTION_DOWN, 100, 100);
        touch(stickerContainer, MotionEvent.ACTION_MOVE, 130, 120);
        touch(stickerContainer, MotionEvent.ACTION_UP, 130, 120);
        // The drag from (100, 100) to (130, 120) moves the photo by exactly (30, 20).
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(20, photo.getTranslationY(), 0.01);

        // Two fingers 40 apart side by side end 80 apart one above the other: twice the size,
        // turned 90 degrees.
        touch(stickerContainer, MotionEvent.ACTION_DOWN, 100, 150);
        // Putting index 1 into the action bits marks the second pointer as the one that went down.
        twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 150);
        // Spacing goes from 40 to 80 and the finger line's angle from atan2(0, 40) = 0 to
        // atan2(80, 0) = 90 degrees, which gives the expected scale of 2 and rotation of 90.
        twoFingers(MotionEvent.ACTION_MOVE, 100, 230);
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(90, photo.getRotation(), 0.01);
    }

    private void twoFingers(int action, float x1, float y1) {
        // Pointer 0 stays at (100, 150), where the single-finger down happened; only pointer 1
        // moves between calls.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[0].id = 0;
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 100;
        at[0].y = 150;
        at[1].x = x1;
        at[1].y = y1;
        long now = SystemClock.uptimeMillis();
        // Two pointers with no meta or button state, precision 1 on both axes, device, edge flags,
        // source and flags all 0.
        stickerContainer.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void horizontalFlipMirrorsAndRotationTurnsByQuarters() {
        ImageView photo = edit.findViewById(R.id.display_img);
        edit.findViewById(R.id.horizontal_flip_layout).performClick();
        Bitmap flipped = Reflection_Paladiun_EditActivity.mainBitmap;
        // After a horizontal flip, column 10 shows the blue of the right half and column 190 the
        // red of the left half.
        assertEquals(BLUE, flipped.getPixel(10, 50));
        assertEquals(RED, flipped.getPixel(190, 50));
        // The photo view shows the flipped bitmap object itself, the same one stored in
        // mainBitmap.
        assertSame(flipped, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        // The mirror screen's capture itself is left as it was.
        assertEquals(RED, Reflection_Paladiun_MirrorActivity.capturedBitmap.getPixel(10, 50));

        View rotation = edit.findViewById(R.id.rotation_layout);
        rotation.performClick();
        // Each rotation tap adds 90 degrees to the photo view's rotation: 90, then 180.
        assertEquals(90, photo.getRotation(), 0);
        rotation.performClick();
        assertEquals(180, photo.getRotation(), 0);
    }

    @Test
    public void nextCapturesTheEditAndOpensFilter() {
        edit.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(Reflection_Paladiun_FilterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(edit.isFinishing());
        Bitmap captured = Reflection_Paladiun_EditActivity.mainBitmap;
        // The capture matches the container's size, not the photo's 200 by 100, so it is taken
        // from the whole edit area.
        assertEquals(stickerContainer.getWidth(), captured.getWidth());
        assertEquals(stickerContainer.getHeight(), captured.getHeight());
        // The photo fills the width in the middle: red on the left, blue on the right.
        assertEquals(RED, captured.getPixel(captured.getWidth() / 4, captured.getHeight() / 2));
        assertEquals(BLUE, captured.getPixel(captured.getWidth() * 3 / 4, captured.getHeight() / 2));
    }
}
