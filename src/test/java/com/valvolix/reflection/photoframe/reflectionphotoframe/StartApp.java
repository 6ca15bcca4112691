/*
 * Two activities are built in turn: the launcher activity, then whatever activity it starts after
 * its permission request. The first intent it starts, if there is one, is treated as that request
 * and is answered before the wait for the second.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric (README: run the app): launches the activity that the manifest
 * declares as the launcher, grants the permissions it asks for as a user tapping Allow, runs the
 * main looper until the start screen shows, and saves a picture of it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = packageManager.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Class.forName on the component name, narrowed with asSubclass, builds whichever activity
        // the manifest names without naming it here.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        Intent permissionScreen = shadowOf(activity).getNextStartedActivity();
        if (permissionScreen != null) {
            String[] names = permissionScreen.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            // new int[names.length] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
            // every requested permission reads as granted; grantPermissions above makes later
            // permission checks agree.
            shadowOf(activity).receiveResult(permissionScreen, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
        }

        Intent next = null;
        // Up to 600 rounds of 50 ms looper time, 30 s in all, with 10 ms real sleeps so background
        // threads can progress; the loop stops at the first started activity.
        for (int i = 0; i < 600 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            next = shadowOf(activity).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the start screen did not open");
        }
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // 50 rounds of 20 ms give the new screen one second of looper time to lay out and load
        // images before it is drawn.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }

        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(picture));
        // The path is relative to the working directory, so the target folder must already exist
        // there or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start screen (" + screen.getClass().getSimpleName() + ") saved to target/start-screen.png");
    }
}
