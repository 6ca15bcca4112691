/*
 * Static AdMob settings shared app-wide: an ads flag, one shared interstitial instance, and banner
 * and interstitial unit IDs kept beside separate test unit IDs.
 */
package dorvonia;

import com.google.android.gms.ads.InterstitialAd;

public class AdUnits {
    public static boolean adsEnabled;
    public static InterstitialAd interstitialAd;
    public static String bannerAdId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static String interstitialAdId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

    // Test ad units
    public static String testBannerAdId = "ca-app-pub-3940256099942544/6300978111";
    public static String testInterstitialAdId =  "ca-app-pub-3940256099942544/1033173712";
}
