/*
 * Robolectric tests of how the splash screen chooses between opening the start screen and showing
 * an upgrade dialog. Each test resets PromoHelper's static fields. It then either goes offline
 * with settings cached in the MyPREFERENCES preferences, or serves a canned answer from a local
 * HttpServer whose URL is put in the register.url system property. Permissions are granted up
 * front with startGranted or answered through the request screen with answer. awaitAnswer then
 * idles until the splash starts an activity or shows a dialog, and the assert helpers check which
 * one.
 */
package dorvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valvolix.reflection.photoframe.reflectionphotoframe.R;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Reflection_Paladiun_StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Order matters: answer() pairs its results with these names by index, so the third result is
     * the camera answer.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    static final String APP = "{\"code\":%d,\"title\":\"%s\",\"packagename\":\"com.example.%s\",\"imgpath\":\"x\",\"buttoncolor\":\"#fff\"}";
    /**
     * Still holds one %s, for status, which each test fills with true or false. The first title
     * carries an HTML entity that the online test expects to read back as Frames & More.
     */
    static final String SETTINGS = "{\"success\":true,\"applist\":[" + String.format(APP, 1, "Frames &amp; More", "frames")
            + "," + String.format(APP, 2, "Filters", "filters") + "],\"specialapplist\":[],\"sharingText\":\"From server\","
            + "\"changeAdsStatus\":false,\"adsStatus\":false,\"privacyurl\":\"p\",\"status\":%s,\"newApplink\":\"com.example.new\","
            + "\"accountLink\":\"acc\"}";

    HttpServer server;
    SharedPreferences prefs;

    @Before
    public void reset() {
        // PromoHelper's fields are static and survive between tests, so each is set back before
        // the splash runs and the asserts see only what this run loaded.
        PromoHelper.appList.clear();
        PromoHelper.sharingText = "";
        PromoHelper.appStatus = true;
        PromoHelper.adsStatus = true;
        PromoHelper.newAppLink = "";
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
    }

    @After
    public void stopServer() {
        // Cleared after every test, so the property points at a server only while that test's
        // server runs.
        System.clearProperty("register.url");
        if (server != null) server.stop(0);
    }

    void cache(boolean appStatus) {
        // commit() writes synchronously, so the values are in place before the splash is built and
        // reads them.
        prefs.edit().putBoolean("appStatus", appStatus).putString("sharingText", "Cached text")
                .putString("newAppLink", "com.example.cached").commit();
    }

    void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device looks disconnected.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Answers the splash's permission request through the system's permission screen, as a user would. */
    void answer(Activity splash, int... results) {
        Intent screen = shadowOf(splash).getNextStartedActivity();
        // A 0 result, PERMISSION_GRANTED, is also granted in the application so later checks
        // agree, and -1 leaves that permission denied. results must not be longer than
        // PERMISSIONS.
        for (int i = 0; i < results.length; i++) {
            if (results[i] == 0) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[i]);
        }
        shadowOf(splash).receiveResult(screen, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    Activity startGranted() {
        // Granting everything before creation lets the splash go on without a request screen, so
        // these tests never call answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return Robolectric.buildActivity(Reflection_Paladiun_SplashActivity.class).setup().get();
    }

    void serve(int status, String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("register.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/register");
    }

    /** Idles the main looper until the splash started an activity or showed a dialog (Volley answers there). */
    Intent awaitAnswer(Activity splash) throws InterruptedException {
        Intent next = null;
        // Up to 200 rounds: 10 s of looper time and at least 4 s of real time for Volley's network
        // thread. A dialog ends the wait, and then null is returned.
        for (int i = 0; i < 200 && next == null && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    void assertOpensStart(Intent next, Activity splash) {
        assertEquals(Reflection_Paladiun_StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    void assertUpgradeDialog(String text, String packageName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text, ((TextView) dialog.findViewById(R.id.txt_info)).getText().toString());
        // Upgrade must open the market page for the given package: the server's newApplink for an
        // online answer, or the cached newAppLink when offline.
        dialog.findViewById(R.id.btn_upgrade).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + packageName, market.getDataString());
    }

    @Test
    public void offlineCachedAppStatusFalseShowsUpgradeDialog() {
        goOffline();
        cache(false);
        Activity splash = startGranted();
        // Two seconds of looper time passes the 1.5 s after which the cached true case opens the
        // start screen, yet here nothing starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertUpgradeDialog("Cached text", "com.example.cached");
    }

    @Test
    public void offlineCachedAppStatusTrueOpensStartAfterDelay() {
        goOffline();
        cache(true);
        long created = SystemClock.uptimeMillis();
        Activity splash = startGranted();
        // Idles to exactly 1499 ms after creation began, and nothing has started yet. One more
        // millisecond and the start screen opens, so the delay is 1500 ms of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1499 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertOpensStart(shadowOf(splash).getNextStartedActivity(), splash);
        assertEquals("Cached text", PromoHelper.sharingText);
    }

    @Test
    public void onlineSettingsAreStoredAndStartOpens() throws Exception {
        serve(200, String.format(SETTINGS, true));
        // Built without granting, so the splash asks first and answer() grants all three.
        Activity splash = Robolectric.buildActivity(Reflection_Paladiun_SplashActivity.class).setup().get();
        answer(splash, 0, 0, 0);
        assertOpensStart(awaitAnswer(splash), splash);
        assertEquals("From server", prefs.getString("sharingText", null));
        assertEquals("com.example.new", prefs.getString("newAppLink", null));
        assertEquals("acc", prefs.getString("accountLink", null));
        assertTrue(prefs.getBoolean("appStatus", false));
        assertFalse(prefs.getBoolean("adsStatus", true));
        assertEquals("From server", PromoHelper.sharingText);
        assertFalse(PromoHelper.adsStatus);
        assertEquals(2, PromoHelper.appList.size());
        assertEquals("Frames & More", PromoHelper.appList.get(0).getTitle());
        assertEquals("com.example.filters", PromoHelper.appList.get(1).getPackageName());
    }

    @Test
    public void onlineStatusFalseShowsUpgradeDialog() throws Exception {
        serve(200, String.format(SETTINGS, false));
        Activity splash = startGranted();
        // null means the wait ended on the upgrade dialog rather than a started activity; the
        // server's false status is also stored in preferences.
        assertNull(awaitAnswer(splash));
        assertFalse(prefs.getBoolean("appStatus", true));
        assertUpgradeDialog("From server", "com.example.new");
    }

    @Test
    public void serverErrorFallsBackToCachedSettings() throws Exception {
        cache(true);
        // A 500 answer still ends at the start screen, and the cached sharing text in PromoHelper
        // shows the cache was loaded.
        serve(500, "oops");
        Activity splash = startGranted();
        assertOpensStart(awaitAnswer(splash), splash);
        assertEquals("Cached text", PromoHelper.sharingText);
    }

    @Test
    public void unsuccessfulOrMalformedAnswerFallsBackToCachedSettings() throws Exception {
        cache(true);
        for (String body : new String[]{"{\"success\":false,\"applist\":[],\"specialapplist\":[]}", "<html>maintenance</html>"}) {
            // serve() replaces the server field, so the previous body's server is stopped before a
            // new one starts; stopServer stops only the last one.
            if (server != null) server.stop(0);
            serve(200, body);
            Activity splash = startGranted();
            assertOpensStart(awaitAnswer(splash), splash);
            assertEquals("Cached text", PromoHelper.sharingText);
        }
    }

    @Test
    public void interruptedPermissionRequestIsAskedAgain() {
        goOffline();
        Activity splash = Robolectric.buildActivity(Reflection_Paladiun_SplashActivity.class).setup().get();
        PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        // Cancelling the request screen with no data acts as an interrupted request.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
        // Within two seconds a new request object for the same three permissions must appear.
        assertNotSame(first, again);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(again.requestedPermissions));
    }

    @Test
    public void refusedPermissionIsAskedAgain() {
        goOffline();
        Activity splash = Robolectric.buildActivity(Reflection_Paladiun_SplashActivity.class).setup().get();
        PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        answer(splash, 0, 0, -1);
        assertEquals("Please Give Permission To Use Application", ShadowToast.getTextOfLatestToast());
        // At 1999 ms the last request is still the first one; the repeat comes exactly at 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertSame(first, shadowOf(splash).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
        assertNotSame(first, again);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(again.requestedPermissions));
        // Granting all three on the second request lets the splash reach the start screen within
        // two more seconds.
        answer(splash, 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Reflection_Paladiun_StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
