/*
 * Runs the start screen: it binds the buttons, animates them, cycles a ViewPager of slider images
 * on a Timer and fills a horizontal RecyclerView with an AppListAdapter. The start and my-creation
 * buttons store their target in nextIntent, then call showAdThenNavigate. That method either
 * launches nextIntent at once or shows the interstitial and launches it from the ad's close
 * callback. The interstitial is shared through the static AdUnits.interstitialAd slot, so a loaded
 * ad is reused instead of requested again. The Timer created in onCreate has to be cancelled in
 * onDestroy.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.Constants;
import com.valvolix.reflection.photoframe.reflectionphotoframe.adapter.SliderAdapter;

import java.util.Timer;
import java.util.TimerTask;

import dorvonia.AdUnits;
import dorvonia.AppListAdapter;
import dorvonia.PromoHelper;

public class Reflection_Paladiun_StartActivity extends AppCompatActivity {

    ViewPager viewPager;
    Button startButton;
    Button shareButton;
    Button myCreationButton;
    RecyclerView recyclerView;
    Intent nextIntent;
    InterstitialAd interstitialAd;
    AdRequest adRequest = null;
    Timer sliderTimer;

    /**
     * This is a no-op while adRequest is null, which happens when ads are off or there is no
     * network. A cached ad in AdUnits is reused as is. Otherwise a new ad is created, starts
     * loading and is cached for later calls.
     */
    public void initInterstitialAd() {
        try {
            if (adRequest != null) {
                if (AdUnits.interstitialAd == null) {
                    interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(AdUnits.adsEnabled ? AdUnits.testInterstitialAdId : AdUnits.interstitialAdId);
                    interstitialAd.loadAd(adRequest);
                    AdUnits.interstitialAd = interstitialAd;
                } else {
                    interstitialAd = AdUnits.interstitialAd;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the ad has loaded, navigation waits until the ad is closed. If it has not loaded,
     * nextIntent starts right away.
     */
    public void showAdThenNavigate() {
        try {
            if (interstitialAd.isLoaded() && interstitialAd != null) {
                interstitialAd.show();
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startNextActivity();
                    }
                });
                // Once the ad is shown, the shared slot is cleared, so the next initInterstitialAd
                // call loads a fresh ad instead of reusing this one.
                AdUnits.interstitialAd = null;
            } else {
                startNextActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This relies on nextIntent having been assigned by the click listener that called
     * showAdThenNavigate.
     */
    public void startNextActivity() {
        startActivity(nextIntent);
    }

    public void bindViews() {
        viewPager = findViewById(R.id.viewPage);
        myCreationButton = findViewById(R.id.btn_my_creation);
        startButton = findViewById(R.id.bnt_start);
        shareButton = findViewById(R.id.btn_share);
        recyclerView = findViewById(R.id.recycler_view);
    }


    /**
     * Back opens the exit dialog without calling super, so leaving the app requires the dialog's
     * yes button. The dialog cannot be cancelled, so one of the three buttons must be used.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(Reflection_Paladiun_StartActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.reflection_paladium_exit_dialog, null, false);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);

        ImageView noButton = dialogView.findViewById(R.id.no);
        ImageView yesButton = dialogView.findViewById(R.id.yes);
        ImageView rateButton = dialogView.findViewById(R.id.rate);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                dialog.dismiss();

            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this app's own Play Store listing, built from the package name, through
                // ACTION_VIEW.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent GoogleMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(GoogleMarket);

            }
        });

        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reflection_paladium_activity_start);


        bindViews();

        // This gives interstitialAd a value even when initInterstitialAd is skipped below. That
        // instance is never loaded, so showAdThenNavigate goes straight to startNextActivity.
        try {
            interstitialAd = new InterstitialAd(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // adRequest is built only when ads are enabled and the network is up. Leaving it null
        // turns initInterstitialAd into a no-op.
        if(PromoHelper.adsStatus && PromoHelper.isNetworkAvailable(this)) {
            try {
                adRequest = new AdRequest.Builder().build();
            } catch (Exception e){

            }

            initInterstitialAd();

        }

        Animation animation =  AnimationUtils.loadAnimation(this, R.anim.button_animation);
        startButton.startAnimation(animation);
        shareButton.startAnimation(animation);
        myCreationButton.startAnimation(animation);
        // The slider reads Constants.sliderImages, and PageRotateTask uses the length of that same
        // array to decide when to wrap.
        SliderAdapter sliderAdapter = new SliderAdapter(Reflection_Paladiun_StartActivity.this, Constants.sliderImages);
        viewPager.setAdapter(sliderAdapter);
        // The first page change comes after 2 s, then every 4 s. The task runs on the Timer's
        // thread, which onDestroy cancels.
        sliderTimer = new Timer();
        sliderTimer.scheduleAtFixedRate(new PageRotateTask(), 2000, 4000);
        // A horizontal layout manager makes the app list scroll sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        AppListAdapter adapter = new AppListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // nextIntent must be set before showAdThenNavigate, because that method may only
                // read it later, inside onAdClosed.
                nextIntent = new Intent(Reflection_Paladiun_StartActivity.this, Reflection_Paladiun_MainActivity.class);
                showAdThenNavigate();
                maes.tech.intentanim.CustomIntent.customType(Reflection_Paladiun_StartActivity.this, "fadein-to-fadeout");
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The shared text reads as the share string, then " : ", then the app name, then
                // the store link for this package in parentheses.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_share_text) + " : " + getResources().getString(R.string.app_name) + " ( https://play.google.com/store/apps/details?id=" + getPackageName() + " )");
                startActivity(Intent.createChooser(sendIntent, "Share link!"));
                maes.tech.intentanim.CustomIntent.customType(Reflection_Paladiun_StartActivity.this, "fadein-to-fadeout");
            }
        });

        myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This reuses the same nextIntent field as the start button, so whichever button
                // was tapped last decides where onAdClosed navigates.
                nextIntent = new Intent(Reflection_Paladiun_StartActivity.this, Reflection_Paladiun_MyCreationActivity.class);
                showAdThenNavigate();
                maes.tech.intentanim.CustomIntent.customType(Reflection_Paladiun_StartActivity.this, "fadein-to-fadeout");
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further PageRotateTask runs. Without it, the timer thread would keep
        // posting page changes to this activity after it is destroyed.
        sliderTimer.cancel();
        super.onDestroy();
    }

    /**
     * Runs on the Timer's thread and posts the page change to the UI thread, where the ViewPager
     * must be changed.
     */
    private class PageRotateTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The pager moves forward one page and wraps to 0 after the last page. For
                    // example, with 4 images it shows 0, 1, 2, 3, 0, and so on.
                    if (viewPager.getCurrentItem() < Constants.sliderImages.length-1)
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    else
                        viewPager.setCurrentItem(0);
                }
            });
        }
    }

}
