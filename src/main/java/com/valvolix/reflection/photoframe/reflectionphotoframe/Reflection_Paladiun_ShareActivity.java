/*
 * Shows the bitmap held in Reflection_Paladiun_FilterActivity's static filteredBitmap field and
 * hands it to other apps as a JPEG. The back button only finishes the activity. The share button
 * writes the bitmap to the external cache, then opens a chooser carrying that file and a text
 * line.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Last screen. It shows the frame the filter screen saved (filteredBitmap) and shares it.
 */
public class Reflection_Paladiun_ShareActivity extends AppCompatActivity {
    ImageView backButton, shareImg;
    Button shareButton;

    public void bindViews() {
        backButton = findViewById(R.id.btn_back);
        shareImg = findViewById(R.id.share_img);
        shareButton = findViewById(R.id.btn_share);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reflection_paladium_activity_share);
        bindViews();
        // The field is read once here, so a bitmap saved after this screen opened is not shown;
        // sharing reads the field again at click time.
        shareImg.setImageBitmap(Reflection_Paladiun_FilterActivity.filteredBitmap);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image is written to a file in the app's cache and attached by its Uri. If
                // nothing was saved, compress throws inside the try and no chooser opens.
                File shareFile = new File(getExternalCacheDir(), "share.jpeg");
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    // The text line is the share string, the app name and a store link built from
                    // getPackageName(), so it follows the installed package.
                    intent.putExtra(Intent.EXTRA_TEXT,
                            getResources().getString(R.string.app_share_text) + " : "
                                    + getResources().getString(R.string.app_name) + " ( https://play.google.com/store/apps/details?id="
                                    + getPackageName() + " )");
                    // The same file name is used on each share, so each share overwrites the last
                    // image and only one exists at a time.
                    OutputStream outputStream = new FileOutputStream(shareFile);
                    Reflection_Paladiun_FilterActivity.filteredBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    // The stream is flushed and closed before the chooser starts, so the receiving
                    // app reads a complete file.
                    outputStream.flush();
                    outputStream.close();
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
                    startActivity(Intent.createChooser(intent, "Share Image"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
