/*
 * Checks the list of saved creations against real JPEG files in a folder named after the app in
 * external storage. setUp empties and removes that folder, so each test starts with none, and the
 * tests write files with distinct sizes so rows can be told apart. open() builds the activity,
 * runs the main looper so the list is bound, and keeps its RecyclerView and CreationAdapter. row()
 * finds a row by file name through adapter.fileNames, and dialogs are read with
 * ShadowDialog.getLatestDialog() right after the click that shows them.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvolix.reflection.photoframe.reflectionphotoframe.adapter.CreationAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The saved creations are listed; each can be previewed, shared and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    private File folder;
    private RecyclerView recycler;
    private CreationAdapter adapter;

    @Before
    public void setUp() {
        folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // listFiles gives null when the folder is missing, which the loop guards against; the
        // files go first because File.delete fails on a directory that is not empty.
        File[] old = folder.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        folder.delete();
    }

    /** The filter screen's saved JPEGs: a.jpg is 60x40, b.jpg 30x50. */
    private void saveTwoCreations() throws Exception {
        folder.mkdirs();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            // JPEG alters pixels but keeps dimensions, so 60x40 and 30x50 identify a.jpg and b.jpg
            // after decoding.
            Bitmap image = name.equals("a.jpg") ? Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    private Reflection_Paladiun_MyCreationActivity open() {
        Reflection_Paladiun_MyCreationActivity activity = Robolectric.buildActivity(Reflection_Paladiun_MyCreationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        recycler = activity.findViewById(R.id.recycler);
        // The cast requires the list's adapter to be a CreationAdapter, whose fileNames the
        // lookups use.
        adapter = (CreationAdapter) recycler.getAdapter();
        return activity;
    }

    private View row(String name) {
        // The name must be in fileNames and its row laid out: indexOf gives -1 for an unknown name
        // and an off-screen position gives no holder, and either case fails here.
        return recycler.findViewHolderForAdapterPosition(adapter.fileNames.indexOf(name)).itemView;
    }

    private static Bitmap shown(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    @Test
    public void listsEachCreationWithItsImage() throws Exception {
        saveTwoCreations();
        open();
        // Two laid-out children means both files became rows.
        assertEquals(2, recycler.getChildCount());
        assertEquals(60, shown(row("a.jpg").findViewById(R.id.creationimage)).getWidth());
        assertEquals(50, shown(row("b.jpg").findViewById(R.id.creationimage)).getHeight());
    }

    @Test
    public void deleteAsksFirstThenRemovesFileAndRowOnYesOnly() throws Exception {
        saveTwoCreations();
        open();

        row("a.jpg").findViewById(R.id.deletecreation).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sure To Delete This Image?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Choosing No must leave both the file and the adapter's count unchanged.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(folder, "a.jpg").exists());
        assertEquals(2, adapter.getItemCount());

        row("a.jpg").findViewById(R.id.deletecreation).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two seconds of looper time lets delayed work from the deletion finish before the file
        // and the list are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(new File(folder, "a.jpg").exists());
        assertTrue(new File(folder, "b.jpg").exists());
        assertEquals(1, recycler.getChildCount());
        // With a.jpg gone, b.jpg is the only name left, at position 0.
        assertEquals("b.jpg", adapter.fileNames.get(0));
    }

    @Test
    public void shareSendsTheFileWithTheShareText() throws Exception {
        saveTwoCreations();
        Reflection_Paladiun_MyCreationActivity activity = open();
        row("b.jpg").findViewById(R.id.sharecreation).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The image is sent as a file Uri to b.jpg itself.
        assertEquals(Uri.fromFile(new File(folder, "b.jpg")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The share text ends with the store address for this app's own package name.
        assertEquals("Make mirror photo collages with : Reflection Photo Frame ( https://play.google.com/store/apps/details?id="
                + activity.getPackageName() + " )", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareOfAnUnreadableCreationKeepsItsFile() throws Exception {
        folder.mkdirs();
        File broken = new File(folder, "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            // The 12 bytes written are text, so the file cannot decode as an image.
            out.write("not an image".getBytes());
        }
        Reflection_Paladiun_MyCreationActivity activity = open();
        row("broken.jpg").findViewById(R.id.sharecreation).performClick();
        // The length stays 12 and no chooser starts, so a failed share leaves the file as it was.
        assertEquals(12, broken.length());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tapOnImageShowsItsPreview() throws Exception {
        saveTwoCreations();
        open();
        row("a.jpg").findViewById(R.id.creationimage).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        // The preview shows a.jpg at its stored 60x40.
        Bitmap image = shown(preview.findViewById(R.id.creation_image_preview));
        assertEquals(60, image.getWidth());
        assertEquals(40, image.getHeight());
    }

    @Test
    public void afterScrollingEachRowShowsAndDeletesItsOwnCreation() throws Exception {
        // ten creations, c0.jpg to c9.jpg, told apart by their widths 20 to 110
        folder.mkdirs();
        for (int i = 0; i < 10; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, "c" + i + ".jpg"))) {
                // Widths run from 20 for c0 up to 110 for c9, so a row's image width identifies
                // its file.
                Bitmap.createBitmap(20 + 10 * i, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        open();
        // Scrolling far past the end brings the list to its last rows, so those rows reuse views
        // bound earlier.
        recycler.scrollBy(0, 100000);
        List<String> visible = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            String name = adapter.fileNames.get(recycler.getChildAdapterPosition(recycler.getChildAt(i)));
            visible.add(name);
            // The expected width comes from the digit in the name; for c7.jpg it is 20 + 10*7 =
            // 90.
            assertEquals(name, 20 + 10 * (name.charAt(1) - '0'), shown(recycler.getChildAt(i).findViewById(R.id.creationimage)).getWidth());
        }
        // The last file must be visible, and fewer than ten rows means views were recycled.
        assertTrue(visible.contains(adapter.fileNames.get(9)) && visible.size() < 10);
        for (String name : visible) {
            row(name).findViewById(R.id.deletecreation).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(name, new File(folder, name).exists());
            // After each deletion one file fewer remains: the first leaves 9, the second 8, and so
            // on.
            assertEquals(10 - visible.indexOf(name) - 1, folder.list().length);
        }
    }

    @Test
    public void withoutTheFolderTheToastShowsAndTheListIsEmpty() {
        open();
        // With no folder, a toast reports that nothing was found and the list has no items.
        assertEquals("No Creation are found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, adapter.getItemCount());
    }
}
