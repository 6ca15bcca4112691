/*
 * Promo and ads helper built on static state that the splash flow, the ad loaders and the app-list
 * adapter all share. registerUser posts the device ID with Volley. Its response refills appList
 * and specialAppList and stores the settings and ad placement IDs in the MyPREFERENCES
 * SharedPreferences. It then either shows the upgrade dialog or calls loadSavedSettings, which
 * loads those preferences into the static fields and moves on to the start activity. Request
 * errors and JSON errors also end in loadSavedSettings, so startup continues on cached settings.
 */
package dorvonia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.CacheFlag;
import com.valvolix.reflection.photoframe.reflectionphotoframe.R;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Reflection_Paladiun_StartActivity;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so every caller in the process shares one copy of this state.
 */
public final class PromoHelper {

    /**
     * Each parsed response replaces the items of appList and specialAppList.
     */
    public static List<AppItem> appList, specialAppList, extraAppList;

    /**
     * Set by loadBannerAd from the current activity's adView, which receives each new banner.
     */
    public static RelativeLayout adContainer;
    /**
     * Kept so that the next loadBannerAd can destroy the previous banner before building another.
     */
    public static com.facebook.ads.AdView bannerAdView;
    /**
     * Only the latest interstitial is kept; onAdLoaded shows an ad only while it is still this
     * one, so a replaced request that finishes late is not shown.
     */
    public static com.facebook.ads.InterstitialAd interstitialAd;
    static AlertDialog loadingDialog;

    // Settings
    public static String sharingText = "";
    /**
     * These defaults let ads and the app run until other values arrive; loadSavedSettings
     * overwrites both, and registerUser also sets adsStatus on a successful answer.
     */
    public static boolean adsStatus = true;
    public static boolean appStatus = true;
    public static String newAppLink = "";
    public static String accountLink = "";
    public static String accountPrivacyUrl = "";
    public static String accountIdAds = "";
    /**
     * Replaced by server values when changeAdsStatus is true, and by stored values in
     * loadSavedSettings when that flag was saved as true.
     */
    public static String bannerAds = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String fullAds = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String nativeAds = "";

    static String reservedText = "";
    static String spareText = "";
    /**
     * Filled by getDeviceId at the start of registerUser, and read by getParams when Volley builds
     * the request body.
     */
    static String deviceId = "";
    static String extraText = "";
    static {
        // Created once at class load, so readers never see a null list.
        appList = new ArrayList<>();
        specialAppList = new ArrayList<>();
        extraAppList = new ArrayList<>();

    }

    public static boolean testMode = true;

    /**
     * Both ad loaders call this before building an ad; it does anything only while testMode is
     * true.
     */
    public static void configureTestDevice() {
        if (testMode) {
            com.facebook.ads.AdSettings.addTestDevice("");
        }
    }

    /**
     * context must be an Activity because it is cast for the Dialog; tapping outside does not
     * close the dialog, and its button opens packageName in the store.
     */
    public static void showUpgradeDialog(final Context context, String message, final String packageName) {
        Dialog dialog = new Dialog((Activity) context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because setContentView supplies the container.
        View layout = inflater.inflate(R.layout.reflection_dorvonia_popup, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        // A transparent window background leaves only the layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView infoTextView = layout.findViewById(R.id.txt_info);

        infoTextView.setText(message);
        layout.findViewById(R.id.btn_upgrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Tries the market scheme first, then the web listing for the same package, and
                // shows the toast only if both find no handler.
                intent.setData(Uri.parse("market://details?id=" + packageName));
                if (!PromoHelper.startActivitySafely(context, intent)) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    if (!PromoHelper.startActivitySafely(context, intent))
                        Toast.makeText(context, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Any missing key throws JSONException, which ends the response handling in registerUser. The
     * title is HTML-decoded, so "A &amp; B" becomes "A & B".
     */
    private final static AppItem parseAppInfo(JSONObject jsonObject) throws JSONException {
        return new AppItem(
                jsonObject.getInt("code"),
                Html.fromHtml(jsonObject.getString("title")).toString(),
                jsonObject.getString("packagename"),
                jsonObject.getString("imgpath"),
                jsonObject.getString("buttoncolor"));
    }

    /**
     * Does nothing when adsStatus is false or there is no network; otherwise it replaces any
     * earlier interstitial and starts a load whose listener shows the ad once loaded, and it
     * prints and swallows every exception.
     */
    public static void loadInterstitialAd(Context context) {

        if (adsStatus) {
            try {
                configureTestDevice();
                if (isNetworkAvailable(context)) {
                    // The old ad is destroyed first, so only the newest interstitial passes the ad
                    // == interstitialAd check in onAdLoaded.
                    if (interstitialAd != null) {
                        interstitialAd.destroy();
                        interstitialAd = null;
                    }
                    // fullAds is read at this moment, so IDs changed by registerUser or
                    // loadSavedSettings apply only to loads started afterwards.
                    interstitialAd = new com.facebook.ads.InterstitialAd(context, PromoHelper.fullAds);
                    interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                        }

                        @Override
                        public void onError(Ad ad, com.facebook.ads.AdError adError) {
                            // Ad error callback
                            try {
                                loadingDialog.dismiss();
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            // Show the ad
                            if (ad == interstitialAd) {
                                // Reached only for the current interstitial, so a late callback
                                // from a replaced ad is ignored.
                                interstitialAd.show();
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception ignored) {
                                }
                            }

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    });
                    Log.d("Faceebook", "run full");
                    // Asks the SDK to cache video content as part of this load.
                    interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gated on adsStatus like the interstitial loader; the old banner is destroyed even when
     * offline, but a new one is built and added only while connected.
     */
    public static void loadBannerAd(final Context context) {
        if (adsStatus) {
            try {
                configureTestDevice();
                if (bannerAdView != null) {
                    bannerAdView.destroy();
                    bannerAdView = null;
                }
                // The cast needs an Activity whose layout has R.id.adView; otherwise the cast or
                // addView throws, and the catch below prints the error.
                adContainer = ((Activity) context).findViewById(R.id.adView);
                if (isNetworkAvailable(context)) {
                    // The resource flag picks the banner size: the 90-height banner on tablets and
                    // the 50-height one elsewhere.
                    boolean isTablet = context.getResources().getBoolean(R.bool.is_tablate);
                    bannerAdView = new com.facebook.ads.AdView(context, bannerAds, isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                    adContainer.addView(bannerAdView);
                    bannerAdView.loadAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false instead of throwing when no activity handles the intent, which lets
     * showUpgradeDialog try its fallback; any other exception still propagates.
     */
    private static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * True while the active network is connected or connecting; with no active network the result
     * is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Builds the ID from the wlan0 hardware address as colon-separated lowercase hex. If no
     * interface has that name, or enumeration throws, the previous deviceId is returned unchanged;
     * a matching interface with no address returns a fixed string at once.
     */
    public static String getDeviceId(Context context) {
        try {
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface networkInterface : networkInterfaces) {
                // The name match ignores case, and if several interfaces matched, the last one's
                // address would be kept.
                if (!(networkInterface.getName().equalsIgnoreCase("wlan0"))) continue;

                byte[] macBytes = networkInterface.getHardwareAddress();
                StringBuilder macAddress = new StringBuilder();
                // Each byte is two hex digits and a colon: {0x0A, 0x1B} gives "0a:1b:", and the
                // last colon is then dropped, giving "0a:1b".
                if (macBytes != null)
                    for (byte b : macBytes) macAddress.append(String.format("%02x:", b & 0xFF));
                else return "123";
                // The guard keeps a zero-byte address from throwing when the trailing colon is
                // removed.
                if (macAddress.length() > 0) {
                    macAddress.deleteCharAt(macAddress.length() - 1);
                }
                deviceId = macAddress.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * Queues the POST and returns at once; all later work, including leaving the splash screen,
     * happens in the Volley callbacks on the main thread. The endpoint can be overridden with the
     * register.url system property.
     */
    public static void registerUser(final Context context, final String fcmId) {
        deviceId = getDeviceId(context);
        StringRequest registerRequest = new StringRequest(Request.Method.POST, System.getProperty("register.url", "https://www.backend.example/play/admin/json-register-user.php"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Logs the body in slices of 2048 characters, so a 5000-character response
                        // is logged as 2048, 2048 and 904.
                        final int max_log_length = 2 * 1024;
                        for (int offset = 0; offset < response.length(); offset += max_log_length) {
                            Log.d("URL_REGISTER_USER", response.substring(offset, Math.min(response.length(), offset + max_log_length)));
                        }
                        // One editor serves the whole response, and it is committed again in
                        // finally, so values put before a later JSON error are still saved.
                        SharedPreferences.Editor sharedEditor = context.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).edit();
                        try {
                            JSONObject object = new JSONObject(response);
                            // success is read first, but both lists are refilled whether or not it
                            // is true.
                            boolean success = object.getBoolean("success");
                            JSONArray appArray = object.getJSONArray("applist");
                            // Cleared before parsing, so a bad entry midway leaves only the
                            // entries that came before it.
                            PromoHelper.appList.clear();
                            PromoHelper.specialAppList.clear();
                            for (int i = 0; i < appArray.length(); i++) {
                                PromoHelper.appList.add(parseAppInfo(appArray.getJSONObject(i)));
                                Log.e("add", appList.toString());

                            }

                            // A missing specialapplist key throws here and skips every setting
                            // below, ending in the JSON catch.
                            JSONArray specialAppArray = object.getJSONArray("specialapplist");
                            for (int i = 0; i < specialAppArray.length(); i++) {
                                PromoHelper.specialAppList.add(parseAppInfo(specialAppArray.getJSONObject(i)));
                            }

                            if (success) {
                                String message = object.getString("sharingText");
                                boolean changeAds = object.getBoolean("changeAdsStatus");
                                boolean status = object.getBoolean("adsStatus");
                                String privacyURL = object.getString("privacyurl");

                                boolean app = object.getBoolean("status");
                                String appURL = object.getString("newApplink");
                                sharedEditor.putString("accountPrivacyUrl", privacyURL);
                                sharedEditor.putBoolean("adsStatus", status);
                                sharedEditor.putBoolean("appStatus", app);
                                sharedEditor.putString("newAppLink", appURL);
                                sharedEditor.putBoolean("changeAdsStatus", changeAds);
                                // An empty sharingText keeps both the current text and the stored
                                // one.
                                if (!message.isEmpty()) {
                                    sharedEditor.putString("sharingText", message);
                                    PromoHelper.sharingText = message;
                                }
                                // New IDs apply only when the server flags a change. If one of the
                                // four keys is missing, the keys read before it are already in the
                                // static fields, but none of them reaches preferences.
                                if (changeAds) {
                                    try {
                                        PromoHelper.bannerAds = object.getString("adsBanner");
                                        PromoHelper.fullAds = object.getString("adsFull");
                                        PromoHelper.nativeAds = object.getString("adsNative");
                                        PromoHelper.accountIdAds = object.getString("adsAccountId");
                                        sharedEditor.putString("bannerAds", PromoHelper.bannerAds);
                                        sharedEditor.putString("fullAds", PromoHelper.fullAds);
                                        sharedEditor.putString("nativeAds", PromoHelper.nativeAds);
                                        sharedEditor.putString("accountIdAds", PromoHelper.accountIdAds);


                                    } catch (Exception err) {
                                        Log.i("ads key ", "NOT FOUND-" + err.getStackTrace());
                                    }
                                }
                                // A missing accountLink jumps to the JSON catch before adsStatus
                                // is applied.
                                accountLink = object.getString("accountLink");
                                sharedEditor.putString("accountLink", accountLink);
                                PromoHelper.adsStatus = status;
                                // Saved now, so that loadSavedSettings below reads this answer.
                                sharedEditor.commit();
                                // When status is false, the upgrade dialog shows sharingText and
                                // points at newApplink, and the splash stays open; otherwise
                                // loadSavedSettings reloads the values just saved and opens the
                                // start activity.
                                if (!app) {
                                    PromoHelper.appStatus = app;
                                    PromoHelper.newAppLink = appURL;
                                    PromoHelper.showUpgradeDialog(context, sharingText, newAppLink);
                                } else loadSavedSettings(context);
                            } else loadSavedSettings(context);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Database Problem!", Toast.LENGTH_LONG).show();
                            // As on a request error, the app goes on with the cached settings.
                            loadSavedSettings(context);
                        } finally {
                            sharedEditor.commit();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", "Register Error: " + error.getMessage());
                        // Network or server errors fall back to the cached settings, so startup
                        // continues with the last stored values.
                        loadSavedSettings(context);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Form fields of the POST; deviceId is read when Volley builds the body, after
                // registerUser has set it.
                params.put("fcmRegId", "");
                params.put("accountCode", "YOUR_ACCOUNT_CODE");
                params.put("applicationCode", "YOUR_APPLICATION_CODE");
                params.put("deviceId", deviceId);
                return params;
            }
        };
        // Each call creates a new request queue for this single request.
        Volley.newRequestQueue(context).add(registerRequest);
    }

    /**
     * Needs an Activity context, since it casts for preferences, startActivity and finish. Missing
     * keys fall back to defaults that let the app and ads run, and the ad IDs change only when
     * changeAdsStatus was stored as true; otherwise they keep their current values.
     */
    static void loadSavedSettings(Context context) {
        //Using Previous Values
        SharedPreferences sharedPreferences = ((Activity) context).getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        sharingText = sharedPreferences.getString("sharingText", "");
        adsStatus = sharedPreferences.getBoolean("adsStatus", true);
        appStatus = sharedPreferences.getBoolean("appStatus", true);
        newAppLink = sharedPreferences.getString("newAppLink", "");
        accountPrivacyUrl = sharedPreferences.getString("accountPrivacyUrl", "");
        if (sharedPreferences.getBoolean("changeAdsStatus", false)) {
            bannerAds = sharedPreferences.getString("bannerAds", "");
            fullAds = sharedPreferences.getString("fullAds", "");
            nativeAds = sharedPreferences.getString("nativeAds", "");
            accountIdAds = sharedPreferences.getString("accountIdAds", "");
        }
        // Ends the flow: either the upgrade dialog with this activity left open, or the start
        // activity with this one finished, so Back does not return to it.
        if (!PromoHelper.appStatus)
            PromoHelper.showUpgradeDialog(context, PromoHelper.sharingText, PromoHelper.newAppLink);
        else {
            ((Activity) context).startActivity(new Intent(context, Reflection_Paladiun_StartActivity.class));
            ((Activity) context).finish();
        }
    }

}
