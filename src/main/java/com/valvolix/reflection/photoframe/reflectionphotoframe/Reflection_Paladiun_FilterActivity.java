/*
 * Lets the user layer effects over the image held in Reflection_Paladiun_EditActivity.mainBitmap
 * and then saves the composed frame. Four tab layouts each hide the other effect lists, toggle
 * their own list, swap all four icons to mark the active tab and show only their own label. The
 * filter tab shows FilterAdapter's list, the overlay and pixel tabs put a chosen drawable into
 * overlayImg or pixelImg, and the colour tab opens a picker that tints pixelImg. The next button
 * renders frameImg to a JPEG through saveViewAsImage, keeps the result in the static
 * filteredBitmap and opens the share screen.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.EffectData;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.ImageEffects;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.RecyclerItemClickListener;
import com.valvolix.reflection.photoframe.reflectionphotoframe.adapter.FilterAdapter;
import com.valvolix.reflection.photoframe.reflectionphotoframe.adapter.ResourceAdapter;
import com.valvolix.reflection.photoframe.reflectionphotoframe.adapter.ResourceGridAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Reflection_Paladiun_FilterActivity extends AppCompatActivity {
    /**
     * All views are assigned in bindViews, which onCreate calls right after setContentView; until
     * then these fields are null.
     */
    ImageView backButton,nextButton,filterIcon, overlayIcon,filterImg,overlayImg, pixelIcon, pixelImg, colorPickerIcon;
    FrameLayout frameImg;
    /**
     * Starting colour of the picker; each OK in the picker replaces it, so the next opening starts
     * from the last chosen colour.
     */
    int selectedColor = Color.YELLOW;
    RecyclerView filterRecycler, overlayRecycler, pixelRecycler;
LinearLayout overlayLayout, filterLayout,pixelLayout, colorPickerLayout;
    TextView filterLabel,overlayLabel,pixelLabel,colorPickerLabel;

    @Override
    public void onBackPressed() {
        // Ends this screen without saving; the composed image is only written when the next button
        // is pressed.
        finish();
    }



    /**
     * Must run after setContentView, since findViewById searches the content set there; txtview1
     * to txtview4 are the labels of the filter, overlay, pixel and colour tabs in that order.
     */
    public void bindViews() {
        filterImg = findViewById(R.id.filter_img);
        overlayImg = findViewById(R.id.overlay_img);
        nextButton = findViewById(R.id.btn_next);
        backButton= findViewById(R.id.btn_back);
        filterIcon = findViewById(R.id.filter);
        overlayIcon = findViewById(R.id.overlay);
        pixelIcon = findViewById(R.id.piexl);
        pixelImg = findViewById(R.id.pixel_img);
        colorPickerIcon = findViewById(R.id.color_picker);
        frameImg = findViewById(R.id.frame_img);
        filterRecycler = findViewById(R.id.filter_recycler);
        overlayRecycler = findViewById(R.id.recycler_overlay);
        pixelRecycler = findViewById(R.id.recycler_pixel);
        overlayLayout = findViewById(R.id.overlay_layout);
        filterLayout = findViewById(R.id.filter_layout);
        colorPickerLayout = findViewById(R.id.color_picker_layout);
        pixelLayout = findViewById(R.id.pixel_layout);
        filterLabel = findViewById(R.id.txtview1);
        overlayLabel = findViewById(R.id.txtview2);
        pixelLabel = findViewById(R.id.txtview3);
        colorPickerLabel = findViewById(R.id.txtview4);

    }
    /**
     * Static, so the saved image outlives this activity, which finishes right after starting the
     * share screen; it holds the copy decoded from the written JPEG.
     */
    static Bitmap filteredBitmap;

    // Renders the view to a JPEG in the app's folder and reloads the saved file into filteredBitmap.
    // Returns false if the file could not be written.
    private boolean saveViewAsImage(View view) {
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mms", now);
        try {
            // The folder named after the app on external storage; mkdirs does nothing when it
            // already exists, and its result isn't checked, so a folder that can't be made
            // surfaces as a failure of the FileOutputStream below.
            File root = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name));

            root.mkdirs();
            String fname = root + "/" + now + ".jpeg";


            // The drawing cache is only built while enabled, so it is turned on for the capture
            // and off again straight after.
            view.setDrawingCacheEnabled(true);
            filteredBitmap = Bitmap.createBitmap((view.getDrawingCache()));
            view.setDrawingCacheEnabled(false);

            File myFile = new File(fname);
            FileOutputStream out = new FileOutputStream(myFile);
            // Quality 100 is the top JPEG setting, trading file size for the least compression
            // loss.
            filteredBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Reloading from disk makes filteredBitmap match exactly what was written, compression
            // included.
            filteredBitmap = BitmapFactory.decodeFile(myFile.getAbsolutePath());
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reflection_paladium_activity_filter);
        bindViews();
        // The image reaches this screen through a static field of the edit screen, not through the
        // intent.
        filterImg.setImageBitmap(Reflection_Paladiun_EditActivity.mainBitmap);
        // Pressing the active tab again hides its list, while pressing another tab hides the rest
        // and shows its own, so at most one list is visible at a time.
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                overlayRecycler.setVisibility(View.GONE);
                pixelRecycler.setVisibility(View.GONE);
                if (filterRecycler.getVisibility() == View.GONE) {
                    filterRecycler.setVisibility(View.VISIBLE);
                } else {
                    filterRecycler.setVisibility(View.GONE);
                }
                filterIcon.setImageResource(R.drawable.reflection_paladium_icon_filter_change);
                overlayIcon.setImageResource(R.drawable.reflection_paladium_icon_overlay);
                pixelIcon.setImageResource(R.drawable.reflection_paladium_icon_pixel_effect);
                colorPickerIcon.setImageResource(R.drawable.reflection_paladium_icon_color_d);
                filterLabel.setVisibility(View.VISIBLE);
                overlayLabel.setVisibility(View.GONE);
                pixelLabel.setVisibility(View.GONE);
                colorPickerLabel.setVisibility(View.GONE);

                // A new horizontal layout manager and adapter are set on every tap, so the list is
                // rebuilt from EffectData.filters each time.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                filterRecycler.setLayoutManager(layoutManager);
                FilterAdapter filterAdapter = new FilterAdapter(Reflection_Paladiun_FilterActivity.this, EffectData.filters);
                filterRecycler.setAdapter(filterAdapter);
            }
        });

        overlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterRecycler.setVisibility(View.GONE);
                pixelRecycler.setVisibility(View.GONE);
                if (overlayRecycler.getVisibility() == View.GONE) {
                    overlayRecycler.setVisibility(View.VISIBLE);
                } else {
                    overlayRecycler.setVisibility(View.GONE);
                }
                filterIcon.setImageResource(R.drawable.reflection_paladium_icon_filter);
                overlayIcon.setImageResource(R.drawable.reflection_paladium_icon_overlay_change);
                pixelIcon.setImageResource(R.drawable.reflection_paladium_icon_pixel_effect);
                colorPickerIcon.setImageResource(R.drawable.reflection_paladium_icon_color_d);

                filterLabel.setVisibility(View.GONE);
                overlayLabel.setVisibility(View.VISIBLE);
                pixelLabel.setVisibility(View.GONE);
                colorPickerLabel.setVisibility(View.GONE);

                LinearLayoutManager layoutManager_overlay = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                overlayRecycler.setLayoutManager(layoutManager_overlay);
                ResourceAdapter resourceAdapter = new ResourceAdapter(Reflection_Paladiun_FilterActivity.this, EffectData.overlays);
                overlayRecycler.setAdapter(resourceAdapter);
                // The tapped position indexes EffectData.overlays, the same array the adapter
                // shows, so item n puts drawable n into overlayImg.
                overlayRecycler.addOnItemTouchListener(new RecyclerItemClickListener(Reflection_Paladiun_FilterActivity.this, overlayRecycler, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        overlayImg.setImageResource(EffectData.overlays[position]);


                    }

                    @Override
                    public void onLongItemClick(View view, int position) {


                    }
                }));

            }

        });


        pixelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterRecycler.setVisibility(View.GONE);
                overlayRecycler.setVisibility(View.GONE);
                if (pixelRecycler.getVisibility() == View.GONE) {
                    pixelRecycler.setVisibility(View.VISIBLE);
                } else {
                    pixelRecycler.setVisibility(View.GONE);
                }
                filterIcon.setImageResource(R.drawable.reflection_paladium_icon_filter);
                overlayIcon.setImageResource(R.drawable.reflection_paladium_icon_overlay);
                pixelIcon.setImageResource(R.drawable.reflection_paladium_icon_pixel_change);
                colorPickerIcon.setImageResource(R.drawable.reflection_paladium_icon_color_d);
                filterLabel.setVisibility(View.GONE);
                overlayLabel.setVisibility(View.GONE);
                pixelLabel.setVisibility(View.VISIBLE);
                colorPickerLabel.setVisibility(View.GONE);
                LinearLayoutManager layoutManager_pixel = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                pixelRecycler.setLayoutManager(layoutManager_pixel);
                ResourceGridAdapter resourceGridAdapter = new ResourceGridAdapter(Reflection_Paladiun_FilterActivity.this, EffectData.pixelEffects);
                pixelRecycler.setAdapter(resourceGridAdapter);
                // Works like the overlay list but with EffectData.pixelEffects shown in pixelImg;
                // a colour picked later tints whichever drawable is there.
                pixelRecycler.addOnItemTouchListener(new RecyclerItemClickListener(Reflection_Paladiun_FilterActivity.this, pixelRecycler, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        pixelImg.setImageResource(EffectData.pixelEffects[position]);

                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }));
            }
        });

        // Hides all three lists and opens the colour picker without an alpha slider; this tab has
        // no list of its own to toggle.
        colorPickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pixelIcon.setImageResource(R.drawable.reflection_paladium_icon_pixel_effect);
                filterIcon.setImageResource(R.drawable.reflection_paladium_icon_filter);
                overlayIcon.setImageResource(R.drawable.reflection_paladium_icon_overlay);
                colorPickerIcon.setImageResource(R.drawable.reflection_paladium_icon_color_change);

                overlayRecycler.setVisibility(View.GONE);
                filterRecycler.setVisibility(View.GONE);
                pixelRecycler.setVisibility(View.GONE);
                final Dialog dialog = new Dialog(Reflection_Paladiun_FilterActivity.this);
                showColorPicker(false);
                dialog.dismiss();

                filterLabel.setVisibility(View.GONE);
                overlayLabel.setVisibility(View.GONE);
                pixelLabel.setVisibility(View.GONE);
                colorPickerLabel.setVisibility(View.VISIBLE);
            }
        });





        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This screen finishes only after a successful save, so backing out of the share screen
        // does not return here.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Reflection_Paladiun_FilterActivity.this, Reflection_Paladiun_ShareActivity.class);
                overlayRecycler.setVisibility(View.GONE);
                filterRecycler.setVisibility(View.GONE);
                pixelRecycler.setVisibility(View.GONE);
                // The save runs synchronously on the UI thread before the share screen starts, so
                // filteredBitmap is assigned by the time the share screen is created. A failed save
                // keeps the user on this screen.
                if (!saveViewAsImage(frameImg)) {
                    Toast.makeText(Reflection_Paladiun_FilterActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(Reflection_Paladiun_FilterActivity.this, "Image Save Successfully", Toast.LENGTH_SHORT).show();
                startActivity(intent);
                // Sets the fade animations for the switch to the share screen; it must follow
                // startActivity to apply to it.
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
                finish();
            }
        });
    }

    void showColorPicker(boolean supportAlpha) {
        // The dialog opens at selectedColor; cancelling leaves both the colour and the tint
        // unchanged.
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this, selectedColor, supportAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {

            }

            @Override
            public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
                selectedColor = color;
                applyColorFilter();
            }
        });
        colorPicker.show();
    }

    void applyColorFilter() {
        // A colour filter given as a plain colour uses SRC_ATOP, so the drawable's visible pixels
        // take that colour and its transparent parts stay clear.
        pixelImg.setColorFilter(selectedColor);
    }

    // Applies the filter at the given position of the filter list to the main image.
    public void applyEffect(int effect) {


        // Positions 0 to 12 map to ImageEffects.applyFilter0 to applyFilter12, each working on
        // filterImg directly; any other value leaves the image unchanged.
        switch (effect) {
            case 0:
                ImageEffects.applyFilter0(filterImg);
                break;
            case 1:
                ImageEffects.applyFilter1(filterImg);
                break;
            case 2:
                ImageEffects.applyFilter2(filterImg);
                break;
            case 3:
                ImageEffects.applyFilter3(filterImg);
                break;
            case 4:
                ImageEffects.applyFilter4(filterImg);
                break;
            case 5:
                ImageEffects.applyFilter5(filterImg);
                break;
            case 6:
                ImageEffects.applyFilter6(filterImg);
                break;
            case 7:
                ImageEffects.applyFilter7(filterImg);
                break;
            case 8:
                ImageEffects.applyFilter8(filterImg);
                break;
            case 9:
                ImageEffects.applyFilter9(filterImg);
                break;
            case 10:
                ImageEffects.applyFilter10(filterImg);
                break;
            case 11:
                ImageEffects.applyFilter11(filterImg);
                break;
            case 12:
                ImageEffects.applyFilter12(filterImg);
                break;
        }
    }
}
