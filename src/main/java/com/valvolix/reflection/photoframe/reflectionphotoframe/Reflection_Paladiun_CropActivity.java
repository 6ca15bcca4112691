/*
 * Lets the user crop the image chosen on the main screen before it moves on to the mirror screen.
 * On create, the layout is inflated, views are bound, and the crop view is loaded from the main
 * activity's static selectedBitmap. Six tab buttons each pick a crop mode and highlight one of six
 * panels. The next button crops, stores the result in the static croppedBitmap field, starts the
 * mirror screen with a fade, and closes this one.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.isseiaoki.simplecropview.CropImageView;

public class Reflection_Paladiun_CropActivity extends AppCompatActivity{
    CropImageView cropView;
    ImageView nextButton, backButton;
    // Result of the crop, read by the next screen
    public static Bitmap croppedBitmap;
    TextView customModeButton,ratioButton1,ratioButton2,ratioButton3,ratioButton4,ratioButton5;
    /**
     * Highlight backgrounds for the tabs: panel1 goes with customModeButton and panel2 to panel6
     * go with ratioButton1 to ratioButton5, as the click handlers pair them.
     */
    LinearLayout panel1,panel2,panel3,panel4,panel5,panel6;

    /**
     * Must be called after setContentView, because findViewById only searches the inflated layout;
     * otherwise every field stays null and registering listeners in onCreate would throw.
     */
    public void initViews(){
        cropView = findViewById(R.id.crop_img_view);
        nextButton = findViewById(R.id.btn_next);
        backButton = findViewById(R.id.btn_back);
        customModeButton = findViewById(R.id.custom);
        ratioButton1 = findViewById(R.id.crop1);
        ratioButton2 = findViewById(R.id.crop2);
        ratioButton3 = findViewById(R.id.crop3);
        ratioButton4 = findViewById(R.id.crop4);
        ratioButton5 = findViewById(R.id.crop5);

        panel1 = findViewById(R.id.layout_1);
        panel2 = findViewById(R.id.layout_2);
        panel3 = findViewById(R.id.layout_3);
        panel4 = findViewById(R.id.layout_4);
        panel5 = findViewById(R.id.layout_5);
        panel6 = findViewById(R.id.layout_6);


    }

    @Override
    public void onBackPressed(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reflection_paladium_activity_crop);
        initViews();
        // Relies on the main activity storing selectedBitmap before it launches this screen, since
        // the bitmap is shared through that static field rather than the Intent.
        cropView.setImageBitmap(Reflection_Paladiun_MainActivity.selectedBitmap);

        customModeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Each handler paints its own panel with layout_color and the other five white, so
                // exactly one tab shows as selected; adding a tab means editing every handler.
                panel1.setBackgroundColor(getResources().getColor(R.color.layout_color));
                panel2.setBackgroundColor(getResources().getColor(R.color.white));
                panel3.setBackgroundColor(getResources().getColor(R.color.white));
                panel4.setBackgroundColor(getResources().getColor(R.color.white));
                panel5.setBackgroundColor(getResources().getColor(R.color.white));
                panel6.setBackgroundColor(getResources().getColor(R.color.white));

                // CUSTOM leaves the crop frame free to take any width and height.
                cropView.setCropMode(CropImageView.CropMode.CUSTOM);
            }
        });

        ratioButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                panel1.setBackgroundColor(getResources().getColor(R.color.white));
                panel2.setBackgroundColor(getResources().getColor(R.color.layout_color));
                panel3.setBackgroundColor(getResources().getColor(R.color.white));
                panel4.setBackgroundColor(getResources().getColor(R.color.white));
                panel5.setBackgroundColor(getResources().getColor(R.color.white));
                panel6.setBackgroundColor(getResources().getColor(R.color.white));
                // This tab selects CUSTOM, the same mode as customModeButton, so the two differ
                // only in which panel is highlighted.
                cropView.setCropMode(CropImageView.CropMode.CUSTOM);

            }
        });

        ratioButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                panel1.setBackgroundColor(getResources().getColor(R.color.white));
                panel2.setBackgroundColor(getResources().getColor(R.color.white));
                panel3.setBackgroundColor(getResources().getColor(R.color.layout_color));
                panel4.setBackgroundColor(getResources().getColor(R.color.white));
                panel5.setBackgroundColor(getResources().getColor(R.color.white));
                panel6.setBackgroundColor(getResources().getColor(R.color.white));
                // Ratio modes lock the frame's width to height; with RATIO_3_4, a frame 300 pixels
                // wide is 400 pixels tall.
                cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);

            }
        });

        ratioButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                panel1.setBackgroundColor(getResources().getColor(R.color.white));
                panel2.setBackgroundColor(getResources().getColor(R.color.white));
                panel3.setBackgroundColor(getResources().getColor(R.color.white));
                panel4.setBackgroundColor(getResources().getColor(R.color.layout_color));
                panel5.setBackgroundColor(getResources().getColor(R.color.white));
                panel6.setBackgroundColor(getResources().getColor(R.color.white));
                // RATIO_4_3 is the landscape counterpart, so a frame 400 pixels wide is 300 pixels
                // tall.
                cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);

            }
        });

        ratioButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                panel1.setBackgroundColor(getResources().getColor(R.color.white));
                panel2.setBackgroundColor(getResources().getColor(R.color.white));
                panel3.setBackgroundColor(getResources().getColor(R.color.white));
                panel4.setBackgroundColor(getResources().getColor(R.color.white));
                panel5.setBackgroundColor(getResources().getColor(R.color.layout_color));
                panel6.setBackgroundColor(getResources().getColor(R.color.white));

                // Tall portrait frame: a frame 900 pixels wide is 1600 pixels tall.
                cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);


            }
        });

        ratioButton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                panel1.setBackgroundColor(getResources().getColor(R.color.white));
                panel2.setBackgroundColor(getResources().getColor(R.color.white));
                panel3.setBackgroundColor(getResources().getColor(R.color.white));
                panel4.setBackgroundColor(getResources().getColor(R.color.white));
                panel5.setBackgroundColor(getResources().getColor(R.color.white));
                panel6.setBackgroundColor(getResources().getColor(R.color.layout_color));
                // Wide landscape frame: a frame 1600 pixels wide is 900 pixels tall.
                cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Behaves like the hardware back key and discards the current crop.
                finish();
            }
        });



        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Reflection_Paladiun_CropActivity.this,Reflection_Paladiun_MirrorActivity.class);
                // The crop is taken at tap time, before startActivity, so the static field is
                // already filled when the next screen reads it; being static, it outlives this
                // activity after finish().
                croppedBitmap = cropView.getCroppedBitmap();
                startActivity(intent);
                // Called right after startActivity so that the fade replaces the default
                // transition into the mirror screen.
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                // Removing this screen from the back stack means going back from the mirror screen
                // skips the crop step.
                finish();
            }
        });

    }
}
