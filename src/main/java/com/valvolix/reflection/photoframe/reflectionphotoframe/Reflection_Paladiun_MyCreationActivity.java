/*
 * Lists the images saved in the app's folder on external storage in a single-column grid. onCreate
 * reads the folder's file names once into fileNames and hands them, with the folder's absolute
 * path, to CreationAdapter. It also loads a banner ad when online and releases the shared ad
 * objects in onDestroy.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.valvolix.reflection.photoframe.reflectionphotoframe.adapter.CreationAdapter;

import dorvonia.PromoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Reflection_Paladiun_MyCreationActivity extends AppCompatActivity {
    RecyclerView creationsRecycler;
    ImageView backButton;
    /**
     * Filled once in onCreate; stays empty when the folder is missing or unreadable.
     */
    final ArrayList<String> fileNames = new ArrayList<>();




    public void bindViews() {
        creationsRecycler = findViewById(R.id.recycler);
        backButton = findViewById(R.id.btn_back);

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reflection_paladium_activity_my_creation);
        bindViews();

        File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name));
        List<Integer> itemName = new ArrayList<>();

        // File.list returns null when the folder doesn't exist or can't be read, which shows the
        // toast; an existing empty folder gives an empty array and no toast.
        String[] contents = file.list();
        if (contents == null) {

            Toast.makeText(this, "No Creation are found", Toast.LENGTH_SHORT).show();


        } else {
            for (String content : contents) {
                fileNames.add(content);
            }

        }


        for (int i = 0; i < 20; i++) {
            itemName.add(i);
        }
        // The list holds bare file names, so the folder's path is passed alongside them.
        final CreationAdapter creationAdapter = new CreationAdapter(this, fileNames, file.getAbsolutePath());
        // A span count of 1 makes the grid a single column.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        creationsRecycler.setAdapter(creationAdapter);
        creationsRecycler.setLayoutManager(layoutManager);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (PromoHelper.isNetworkAvailable(this)) {
            try {
                PromoHelper.loadBannerAd(this);
            } catch (Exception ignored) {
            }
        }

    }

    @Override
    public void onDestroy() {
        if (PromoHelper.interstitialAd != null) {
            PromoHelper.interstitialAd.destroy();
            PromoHelper.interstitialAd = null;
        }


        if (PromoHelper.bannerAdView != null) {
            PromoHelper.bannerAdView.destroy();
            PromoHelper.bannerAdView = null;
        }
        super.onDestroy();
    }
}
