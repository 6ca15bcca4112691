/*
 * Start screen that gets a photo either from an image-picking app or from the camera, keeps it in
 * the static selectedBitmap and opens the crop screen. Both buttons start an activity for a
 * result, and onActivityResult tells the two apart by request code, 123 for the picker and 12 for
 * the camera. It also loads a banner ad when a network is available and releases the shared ad
 * objects when destroyed.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import dorvonia.PromoHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Reflection_Paladiun_MainActivity extends AppCompatActivity {
    Button galleryButton,cameraButton;
    /**
     * Static, so the image outlives this activity; it is replaced on every successful pick or
     * capture.
     */
    static Bitmap selectedBitmap;
    Uri selectedUri;
    ImageView backButton;


// Builds a chooser over every app that can pick an image.
public Intent createPickerIntent()

{

    List<Intent> intents = new ArrayList<>();
    PackageManager pm = getPackageManager();

    Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
    galleryIntent.setType("image/*");
    // One copy of the intent per resolved activity, each pinned to that activity's package.
    List<ResolveInfo> listGallery = pm.queryIntentActivities(galleryIntent, 0);
    for (ResolveInfo res : listGallery) {
        Intent intent = new Intent(galleryIntent);
        intent.setPackage(res.activityInfo.packageName);
        intents.add(intent);
    }

    // The last resolved app becomes the chooser's main target, and the rest go in
    // EXTRA_INITIAL_INTENTS. If no app handles ACTION_GET_CONTENT for images, the plain intent is
    // the target and the chooser says that nothing can open it.
    Intent main = intents.isEmpty() ? galleryIntent : intents.get(intents.size() - 1);
    intents.remove(main);

    Intent chooserIntent = Intent.createChooser(main, "Select Picture");
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));

    return chooserIntent;
}

    public void bindViews() {
        cameraButton = findViewById(R.id.camera);
        galleryButton = findViewById(R.id.gallery);
        backButton =findViewById(R.id.btn_back);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's image arrives as a content URI in data.getData(); a cancelled pick fails
        // the RESULT_OK test and reaches the final return.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK && data != null && data.getData() !=null) {
             selectedUri = data.getData();
            try {
                // Decoded at a power-of-two fraction of its size that still covers the screen's
                // longer side, so a camera-sized photo doesn't exhaust memory. An unreadable image
                // leaves this screen without opening the crop screen.
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the image size without allocating pixels; the stream
                // is then closed and reopened, since that pass has consumed it.
                options.inJustDecodeBounds = true;
                InputStream input = getContentResolver().openInputStream(selectedUri);
                BitmapFactory.decodeStream(input, null, options);
                input.close();
                int screenSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
                options.inSampleSize = 1;
                // Doubles the sample size while halving once more would still reach the screen's
                // longer side. For a 4000x3000 photo on a 1080x1920 screen, screenSide is 1920:
                // 4000/2 = 2000 passes, so inSampleSize becomes 2, then 4000/4 = 1000 fails,
                // giving a 2000x1500 decode.
                while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= screenSide) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                input = getContentResolver().openInputStream(selectedUri);
                selectedBitmap = BitmapFactory.decodeStream(input, null, options);
                input.close();
                // decodeStream returns null for data it can't decode; returning here keeps the
                // crop screen from opening without an image.
                if (selectedBitmap == null) return;

            } catch (IOException e) {
                e.printStackTrace();
                return;
            }



        }
        else if (requestCode == 12 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() !=null) {
             // Without EXTRA_OUTPUT the camera returns only a small bitmap in the "data" extra, so
             // this image needs no subsampling.
             selectedBitmap = (Bitmap) (data.getExtras().get("data"));

        }
        // A cancelled pick or capture leaves this screen as it is.
        else return;
        Intent intent=new Intent(Reflection_Paladiun_MainActivity.this,Reflection_Paladiun_CropActivity.class);

        startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reflection_paladium_activity_main);
        bindViews();
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.button_animation);
        galleryButton.startAnimation(animation);
        cameraButton.startAnimation(animation);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                    startActivityForResult(createPickerIntent(), 123);
                    maes.tech.intentanim.CustomIntent.customType(Reflection_Paladiun_MainActivity.this,"fadein-to-fadeout");

                }
        });


        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent,12);
                maes.tech.intentanim.CustomIntent.customType(Reflection_Paladiun_MainActivity.this,"fadein-to-fadeout");


            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Ad loading failures are swallowed so they never stop this screen from opening.
        if (PromoHelper.isNetworkAvailable(this)) {
            try {
                PromoHelper.loadBannerAd(this);
            } catch (Exception ignored) {
            }
        }

    }

    @Override
    public void onDestroy() {
        // The ad objects are static in PromoHelper; destroying and nulling them releases them, and
        // the null checks make this a no-op when no ad was loaded.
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
