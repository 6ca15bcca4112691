/*
 * Shows a cropped photo in a square, screen-wide frame split into two to nine touch-zoomable
 * cells, some holding left-right or top-bottom flipped copies, with showLayout knowing 28
 * arrangements numbered 0 to 27. onCreate takes the bitmap from the crop screen's static field,
 * measures the display and builds the default two-column arrangement. A tap in the horizontal
 * effect list runs showLayout, which calls one build method to replace the cells, fills them with
 * bitmaps and records the choice in layoutMode. Each build method attaches per-cell listeners
 * that, on every move, read layoutMode and copy the touched cell's zoom to the others, and in many
 * modes also shift the cells whose flip differs so the picture stays mirrored across the seams.
 * The Next button draws the frame into the static capturedBitmap before opening the edit screen,
 * and banner and interstitial ads are set up when a network is available.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.EffectData;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.TouchImageView;

import java.util.Date;

import dorvonia.AdUnits;
import dorvonia.PromoHelper;

public class Reflection_Paladiun_MirrorActivity extends AppCompatActivity  {
    int screenHeight;
    ImageView btnNext, btnBack;
    /**
     * Static, so it outlives this activity instance: onCreate fills it from the crop screen's
     * bitmap, and captureView replaces it with a drawing of the finished frame just before the
     * edit screen starts. Every cell of every arrangement is built from whatever it holds when
     * showLayout runs.
     */
    static Bitmap capturedBitmap;
    /**
     * Cell views are recreated by each build method. image1 and image2 exist in every arrangement,
     * image3 from three cells up, image4 from four cells up, and images 5 to 9 only in the
     * nine-cell grid. After a switch to a smaller arrangement the higher fields keep pointing at
     * views already removed from imageLayout.
     */
    TouchImageView mirrorImage1;
    TouchImageView mirrorImage2;
    TouchImageView mirrorImage3;
    TouchImageView mirrorImage4;
    /**
     * Square container, screenWidth on each side and centred, that holds the cells; captureView
     * draws it into the final bitmap.
     */
    RelativeLayout imageLayout;
    /**
     * Display width in pixels. Every cell and the container are sized from it, so the frame is
     * always square and as wide as the screen. Integer division rounds cell sizes down: 1080 gives
     * halves of 540, thirds of 360 and quarters of 270.
     */
    int screenWidth;
    TouchImageView mirrorImage5;
    TouchImageView mirrorImage6;
    TouchImageView mirrorImage7;
    /**
     * Scratch results of the last mirror-shift calculation, shared by all listeners and
     * overwritten on every move. offsetY is only computed in modes that have rows of two: 5, 6, 8
     * and 19 to 22.
     */
    float offsetX;
    float offsetY;
    DisplayMetrics displayMetrics;
    TouchImageView mirrorImage8;
    TouchImageView mirrorImage9;
    EffectAdapter effectAdapter;
    /**
     * Index of the highlighted list item. The adapter passes it straight to showLayout, so list
     * positions and layout modes use the same numbers.
     */
    int selectedEffect = 0;
    LinearLayoutManager layoutManager;
    RecyclerView effectList;
    /**
     * One shared 3x3 matrix buffer. Listeners copy the touched cell's image matrix into it and
     * read only the translation entries MTRANS_X and MTRANS_Y.
     */
    float[] matrixValues = new float[9];
    /**
     * Which arrangement is on screen, 0 to 27. Every onMove switch reads it at touch time, not
     * when the listener is attached. onCreate leaves it at 0, which matches the arrangement
     * onCreate builds.
     */
    int layoutMode = 0;

    /**
     * Built in onCreate only when ads are enabled and a network is present. It stays null
     * otherwise, or if building it throws.
     */
    AdRequest adRequest = null;
    /**
     * This screen's own banner, separate from PromoHelper.bannerAdView. It is created in
     * setupAdBanner and destroyed in onDestroy.
     */
    AdView bannerAdView;

    /**
     * Renders the given view through its drawing cache and stores the result in capturedBitmap.
     * The cache is switched on only for this call and switched off again afterwards. Any
     * Throwable, including running out of memory on a large bitmap, is printed and swallowed;
     * capturedBitmap then keeps its previous value, and the caller carries on as if the capture
     * had worked.
     */
    private void captureView(View v) {
        DateFormat.format("yyyy-MM-dd_hh:mms", new Date());
        try {
            v.setDrawingCacheEnabled(true);
            capturedBitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the frame to the given arrangement. Each case calls a build method first, because
     * it replaces the cell views; setting bitmaps earlier would hit views that are about to be
     * removed. mirrorBitmap direction 2 flips left-right and direction 1 flips top-bottom, and
     * nesting both flips a copy on both axes. layoutMode is written last, and the listeners
     * attached during the build read it on the next move. A value outside 0 to 27 matches no case
     * and changes nothing.
     */
    private void showLayout(int layout) {
        switch (layout) {
            // Modes 0 to 4 use two side-by-side columns, image1 left and image2 right. 0 and 1
            // pair the original with a left-right mirror in either order, 2 repeats the original,
            // 3 shows two mirrors and 4 puts a top-bottom flip on the right.
            case 0:
                buildTwoColumns();
                mirrorImage1.setImageBitmap(capturedBitmap);
                mirrorImage2.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                layoutMode = 0;
                break;
            case 1:
                buildTwoColumns();
                mirrorImage1.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage2.setImageBitmap(capturedBitmap);
                layoutMode = 1;
                break;
            case 2:
                buildTwoColumns();
                mirrorImage1.setImageBitmap(capturedBitmap);
                mirrorImage2.setImageBitmap(capturedBitmap);
                layoutMode = 2;
                break;
            case 3:
                buildTwoColumns();
                mirrorImage1.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage2.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                layoutMode = 3;
                break;
            case 4:
                buildTwoColumns();
                mirrorImage1.setImageBitmap(capturedBitmap);
                mirrorImage2.setImageBitmap(mirrorBitmap(capturedBitmap, 1));
                layoutMode = 4;
                break;
            // Modes 5 to 8 stack two rows with image1 on top. 5 and 6 pair the original with a
            // top-bottom flip in either order, 7 repeats the original and 8 puts a left-right
            // mirror below.
            case 5:
                buildTwoRows();
                mirrorImage1.setImageBitmap(capturedBitmap);
                mirrorImage2.setImageBitmap(mirrorBitmap(capturedBitmap, 1));
                layoutMode = 5;
                break;
            case 6:
                buildTwoRows();
                mirrorImage1.setImageBitmap(mirrorBitmap(capturedBitmap, 1));
                mirrorImage2.setImageBitmap(capturedBitmap);
                layoutMode = 6;
                break;
            case 7:
                buildTwoRows();
                mirrorImage1.setImageBitmap(capturedBitmap);
                mirrorImage2.setImageBitmap(capturedBitmap);
                layoutMode = 7;
                break;
            case 8:
                buildTwoRows();
                mirrorImage1.setImageBitmap(capturedBitmap);
                mirrorImage2.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                layoutMode = 8;
                break;
            // Modes 9 and 10 use three columns. buildThreeColumns centres image3, so the on-screen
            // order from the left is image1, image3, image2.
            case 9:
                buildThreeColumns();
                mirrorImage1.setImageBitmap(capturedBitmap);
                mirrorImage2.setImageBitmap(capturedBitmap);
                mirrorImage3.setImageBitmap(capturedBitmap);
                layoutMode = 9;
                break;
            case 10:
                buildThreeColumns();
                mirrorImage1.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage2.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage3.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                layoutMode = 10;
                break;
            // Modes 11 to 13 use three rows, again with image3 centred, so in 13 the flipped copy
            // is the middle row.
            case 11:
                buildThreeRows();
                mirrorImage1.setImageBitmap(capturedBitmap);
                mirrorImage2.setImageBitmap(capturedBitmap);
                mirrorImage3.setImageBitmap(capturedBitmap);
                layoutMode = 11;
                break;
            case 12:
                buildThreeRows();
                mirrorImage1.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage2.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage3.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                layoutMode = 12;
                break;
            case 13:
                buildThreeRows();
                mirrorImage1.setImageBitmap(capturedBitmap);
                mirrorImage2.setImageBitmap(capturedBitmap);
                mirrorImage3.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                layoutMode = 13;
                break;
            // Modes 14 to 18 use four quarter-width columns ordered image1 to image4 from the
            // left. 14 and 15 put the mirrored pair on one side, 16 repeats the original, and 17
            // and 18 alternate originals and mirrors.
            case 14:
                buildFourColumns();
                mirrorImage1.setImageBitmap(capturedBitmap);
                mirrorImage2.setImageBitmap(capturedBitmap);
                mirrorImage3.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage4.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                layoutMode = 14;
                break;
            case 15:
                buildFourColumns();
                mirrorImage1.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage2.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage3.setImageBitmap(capturedBitmap);
                mirrorImage4.setImageBitmap(capturedBitmap);
                layoutMode = 15;
                break;
            case 16:
                buildFourColumns();
                mirrorImage1.setImageBitmap(capturedBitmap);
                mirrorImage2.setImageBitmap(capturedBitmap);
                mirrorImage3.setImageBitmap(capturedBitmap);
                mirrorImage4.setImageBitmap(capturedBitmap);
                layoutMode = 16;
                break;
            case 17:
                buildFourColumns();
                mirrorImage1.setImageBitmap(capturedBitmap);
                mirrorImage2.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage3.setImageBitmap(capturedBitmap);
                mirrorImage4.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                layoutMode = 17;
                break;
            case 18:
                buildFourColumns();
                mirrorImage1.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage2.setImageBitmap(capturedBitmap);
                mirrorImage3.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage4.setImageBitmap(capturedBitmap);
                layoutMode = 18;
                break;
            // Modes 19 to 25 use the 2x2 grid: 1 top-left, 2 top-right, 3 bottom-left, 4
            // bottom-right. In 19 to 22 every cell differs from its row neighbour by a left-right
            // flip and from its column neighbour by a top-bottom flip. The sync listeners rely on
            // this to use one shared block of shift code for all four modes. 19 starts with the
            // original at top-left.
            case 19:
                buildFourGrid();
                mirrorImage1.setImageBitmap(capturedBitmap);
                mirrorImage2.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage3.setImageBitmap(mirrorBitmap(capturedBitmap, 1));
                mirrorImage4.setImageBitmap(mirrorBitmap(mirrorBitmap(capturedBitmap, 1), 2));
                layoutMode = 19;
                break;
            case 20:
                buildFourGrid();
                mirrorImage1.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage2.setImageBitmap(capturedBitmap);
                mirrorImage3.setImageBitmap(mirrorBitmap(mirrorBitmap(capturedBitmap, 2), 1));
                mirrorImage4.setImageBitmap(mirrorBitmap(capturedBitmap, 1));
                layoutMode = 20;
                break;
            case 21:
                buildFourGrid();
                mirrorImage1.setImageBitmap(mirrorBitmap(capturedBitmap, 1));
                mirrorImage2.setImageBitmap(mirrorBitmap(mirrorBitmap(capturedBitmap, 1), 2));
                mirrorImage3.setImageBitmap(capturedBitmap);
                mirrorImage4.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                layoutMode = 21;
                break;
            case 22:
                buildFourGrid();
                mirrorImage1.setImageBitmap(mirrorBitmap(mirrorBitmap(capturedBitmap, 2), 1));
                mirrorImage2.setImageBitmap(mirrorBitmap(capturedBitmap, 1));
                mirrorImage3.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage4.setImageBitmap(capturedBitmap);
                layoutMode = 22;
                break;
            case 23:
                buildFourGrid();
                mirrorImage1.setImageBitmap(capturedBitmap);
                mirrorImage2.setImageBitmap(capturedBitmap);
                mirrorImage3.setImageBitmap(capturedBitmap);
                mirrorImage4.setImageBitmap(capturedBitmap);
                layoutMode = 23;
                break;
            // 24 mirrors all four cells left-right. 25 puts mirrors on one diagonal (image2 and
            // image3) and originals on the other.
            case 24:
                buildFourGrid();
                mirrorImage1.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage2.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage3.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage4.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                layoutMode = 24;
                break;
            case 25:
                buildFourGrid();
                mirrorImage1.setImageBitmap(capturedBitmap);
                mirrorImage2.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage3.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage4.setImageBitmap(capturedBitmap);
                layoutMode = 25;
                break;
            // Modes 26 and 27 fill the 3x3 grid with nine left-right mirrors or nine originals.
            // Case 26 calls mirrorBitmap nine times, allocating nine separate flipped bitmaps at
            // full image size.
            case 26:
                buildNineGrid();
                mirrorImage1.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage2.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage3.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage4.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage5.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage6.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage7.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage8.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                mirrorImage9.setImageBitmap(mirrorBitmap(capturedBitmap, 2));
                layoutMode = 26;
                break;
            case 27:
                buildNineGrid();
                mirrorImage1.setImageBitmap(capturedBitmap);
                mirrorImage2.setImageBitmap(capturedBitmap);
                mirrorImage3.setImageBitmap(capturedBitmap);
                mirrorImage4.setImageBitmap(capturedBitmap);
                mirrorImage5.setImageBitmap(capturedBitmap);
                mirrorImage6.setImageBitmap(capturedBitmap);
                mirrorImage7.setImageBitmap(capturedBitmap);
                mirrorImage8.setImageBitmap(capturedBitmap);
                mirrorImage9.setImageBitmap(capturedBitmap);
                layoutMode = 27;
                break;
        }
    }

    /**
     * Replaces the cells with two columns, each half the screen wide and a full screen tall, for
     * example 540 by 1080 on a 1080-wide display, pinned left and right. Every build method
     * follows the same order: removeImages, create the views, reset zoom, set layout params, add
     * them, attach the move listeners, and finally give the container a centred, square
     * screenWidth size.
     */
    public void buildTwoColumns() {
        // Runs before the fields are reassigned because it finds the old views through those
        // fields; reassigning first would leave the old cells in the container.
        removeImages();
        mirrorImage1 = new TouchImageView(this);
        mirrorImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new TouchImageView(this);
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mirrorImage1.resetZoom();
        mirrorImage1.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mirrorImage2.resetZoom();
        mirrorImage2.setLayoutParams(params2);
        imageLayout.addView(mirrorImage1);
        imageLayout.addView(mirrorImage2);

        // Listeners go on the newly created views. The views removed above keep their old
        // listeners but are no longer on screen.
        syncZoomFromImage1();
        syncZoomFromImage2();
        RelativeLayout.LayoutParams imageLayoutparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        imageLayoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageLayout.setLayoutParams(imageLayoutparams);
    }

    /**
     * Creates a banner at run time and places it in the adView container, which is made visible
     * first. The unit id comes from AdUnits: the live id when AdUnits.adsEnabled is true and the
     * test id otherwise. Size and unit id are set before loadAd, as the Mobile Ads SDK requires.
     * Any exception is printed and ignored, so the screen still works without an ad; the container
     * may then be visible with no ad loaded.
     */
    public void setupAdBanner() {
        try {
            final RelativeLayout adLayout = findViewById(R.id.adView);
            adLayout.setVisibility(View.VISIBLE);

            bannerAdView = new AdView(this);
            bannerAdView.setAdSize(AdSize.SMART_BANNER);
            bannerAdView.setAdUnitId(AdUnits.adsEnabled ? AdUnits.bannerAdId : AdUnits.testBannerAdId);

            // add to layout then load
            adLayout.addView(bannerAdView);
            // Uses the request that onCreate tries to build just before calling this method.
            bannerAdView.loadAd(adRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new flipped bitmap of the same size. Direction 1 scales y by -1, a top-bottom
     * flip, and direction 2 scales x by -1, a left-right flip. Any other direction returns null
     * without touching the bitmap. For direction 2, a pixel at x in a 400-wide image ends up at
     * 399 - x. A null bitmap throws at getWidth.
     */
    public Bitmap mirrorBitmap(Bitmap bitmap, int direction) {
        Matrix matrix = new Matrix();
        if (direction == 1) {
            matrix.preScale(1.0f, -1.0f);
        } else if (direction == 2) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }
        // With a matrix, Bitmap.createBitmap shifts the transformed result back to start at 0,0,
        // so the negative scale needs no extra translate. The true argument turns on filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Builds a 3x3 grid of square cells a third of the screen wide, 360 on a 1080 display,
     * numbered row by row from the top-left. Each cell is placed by pairing a top, vertical-centre
     * or bottom rule with a left, horizontal-centre or right rule, and image5 uses
     * CENTER_IN_PARENT. All nine cells get move listeners, and the container is the usual
     * screenWidth square.
     */
    public void buildNineGrid() {
        removeImages();
        mirrorImage1 = new TouchImageView(this);
        mirrorImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new TouchImageView(this);
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage3 = new TouchImageView(this);
        mirrorImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage4 = new TouchImageView(this);
        mirrorImage4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage5 = new TouchImageView(this);
        mirrorImage5.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage6 = new TouchImageView(this);
        mirrorImage6.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage7 = new TouchImageView(this);
        mirrorImage7.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage8 = new TouchImageView(this);
        mirrorImage8.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage9 = new TouchImageView(this);
        mirrorImage9.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mirrorImage1.resetZoom();
        mirrorImage1.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mirrorImage2.resetZoom();
        mirrorImage2.setLayoutParams(params2);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mirrorImage3.resetZoom();
        mirrorImage3.setLayoutParams(params3);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
        params4.addRule(RelativeLayout.CENTER_VERTICAL);
        params4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mirrorImage4.resetZoom();
        mirrorImage4.setLayoutParams(params4);
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
        params5.addRule(RelativeLayout.CENTER_IN_PARENT);
        mirrorImage5.resetZoom();
        mirrorImage5.setLayoutParams(params5);
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
        params6.addRule(RelativeLayout.CENTER_VERTICAL);
        params6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mirrorImage6.resetZoom();
        mirrorImage6.setLayoutParams(params6);
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
        params7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mirrorImage7.resetZoom();
        mirrorImage7.setLayoutParams(params7);
        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
        params8.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mirrorImage8.resetZoom();
        mirrorImage8.setLayoutParams(params8);
        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
        params9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mirrorImage9.resetZoom();
        mirrorImage9.setLayoutParams(params9);
        imageLayout.addView(mirrorImage1);
        imageLayout.addView(mirrorImage2);
        imageLayout.addView(mirrorImage3);
        imageLayout.addView(mirrorImage4);
        imageLayout.addView(mirrorImage5);
        imageLayout.addView(mirrorImage6);
        imageLayout.addView(mirrorImage7);
        imageLayout.addView(mirrorImage8);
        imageLayout.addView(mirrorImage9);

        syncZoomFromImage1();
        syncZoomFromImage2();
        syncZoomFromImage3();
        syncZoomFromImage4();
        syncZoomFromImage5();
        syncZoomFromImage6();
        syncZoomFromImage7();
        syncZoomFromImage8();
        syncZoomFromImage9();
        RelativeLayout.LayoutParams imageLayoutparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        imageLayoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageLayout.setLayoutParams(imageLayoutparams);
    }

    /**
     * Builds a 2x2 grid of square, half-width cells pinned to the four corners: 1 top-left, 2
     * top-right, 3 bottom-left, 4 bottom-right. showLayout's cases 19 to 25 and the row and column
     * neighbours used by the sync listeners depend on this numbering.
     */
    public void buildFourGrid() {
        removeImages();
        mirrorImage1 = new TouchImageView(this);
        mirrorImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new TouchImageView(this);
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage3 = new TouchImageView(this);
        mirrorImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage4 = new TouchImageView(this);
        mirrorImage4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth / 2);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mirrorImage1.resetZoom();
        mirrorImage1.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth / 2);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mirrorImage2.resetZoom();
        mirrorImage2.setLayoutParams(params2);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth / 2);
        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mirrorImage3.resetZoom();
        mirrorImage3.setLayoutParams(params3);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth / 2);
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mirrorImage4.resetZoom();
        mirrorImage4.setLayoutParams(params4);
        imageLayout.addView(mirrorImage1);
        imageLayout.addView(mirrorImage2);
        imageLayout.addView(mirrorImage3);
        imageLayout.addView(mirrorImage4);
        syncZoomFromImage1();
        syncZoomFromImage2();
        syncZoomFromImage3();
        syncZoomFromImage4();
        RelativeLayout.LayoutParams imageLayoutparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        imageLayoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageLayout.setLayoutParams(imageLayoutparams);
    }

    /**
     * Builds three full-width rows a third of the screen tall. image1 is pinned to the top, image2
     * to the bottom and image3 is centred, so the middle row is image3; showLayout case 13 relies
     * on this to flip only the middle row.
     */
    public void buildThreeRows() {
        removeImages();
        mirrorImage1 = new TouchImageView(this);
        mirrorImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new TouchImageView(this);
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage3 = new TouchImageView(this);
        mirrorImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 3);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mirrorImage1.resetZoom();
        mirrorImage1.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 3);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mirrorImage2.resetZoom();
        mirrorImage2.setLayoutParams(params2);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 3);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT);
        mirrorImage3.resetZoom();
        mirrorImage3.setLayoutParams(params3);
        imageLayout.addView(mirrorImage1);
        imageLayout.addView(mirrorImage2);
        imageLayout.addView(mirrorImage3);
        syncZoomFromImage1();
        syncZoomFromImage2();
        syncZoomFromImage3();
        RelativeLayout.LayoutParams imageLayoutparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        imageLayoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageLayout.setLayoutParams(imageLayoutparams);
    }

    /**
     * Builds four full-height columns a quarter of the screen wide, 270 by 1080 on a 1080 display,
     * ordered image1 to image4 from the left. image1 and image4 are pinned to the edges. The inner
     * two have no alignment rule and are placed only by start margins of a quarter and a half of
     * the width. setMarginStart needs API 17, which the TargetApi annotation declares for this
     * method.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void buildFourColumns() {
        removeImages();
        mirrorImage1 = new TouchImageView(this);
        mirrorImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new TouchImageView(this);
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage3 = new TouchImageView(this);
        mirrorImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage4 = new TouchImageView(this);
        mirrorImage4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 4, screenWidth);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mirrorImage1.resetZoom();
        mirrorImage1.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(screenWidth / 4, screenWidth);
        params2.setMarginStart(screenWidth / 4);
        mirrorImage2.resetZoom();
        mirrorImage2.setLayoutParams(params2);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(screenWidth / 4, screenWidth);
        params3.setMarginStart(screenWidth / 2);
        mirrorImage3.resetZoom();
        mirrorImage3.setLayoutParams(params3);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(screenWidth / 4, screenWidth);
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mirrorImage4.resetZoom();
        mirrorImage4.setLayoutParams(params4);
        imageLayout.addView(mirrorImage1);
        imageLayout.addView(mirrorImage2);
        imageLayout.addView(mirrorImage3);
        imageLayout.addView(mirrorImage4);
        syncZoomFromImage1();
        syncZoomFromImage2();
        syncZoomFromImage3();
        syncZoomFromImage4();
        RelativeLayout.LayoutParams imageLayoutparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        imageLayoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageLayout.setLayoutParams(imageLayoutparams);
    }

    /**
     * Attaches to image4 a listener whose onMove copies image4's zoom onto the other cells present
     * in the current mode. image4 exists only in modes 14 to 27, and those are the only cases
     * handled. The shift rule is the same as in syncZoomFromImage1, with image4 as the source:
     * cells whose flip differs from image4's get the shift.
     */
    public void syncZoomFromImage4() {
        mirrorImage4.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                switch (layoutMode) {
                    // In 14 image4 belongs to the mirrored pair, and in 15 to the original pair;
                    // either way image1 and image2, the other pair, are shifted. The cell width
                    // here is a quarter of the screen.
                    case 14:
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        // offsetX is getImageWidth minus the cell width plus MTRANS_X; when
                        // getImageWidth is the drawn width, this is how far the image reaches past
                        // the cell's right edge. For example, width 1200, cell 270 and MTRANS_X
                        // -300 give 1200 - 270 - 300 = 630. The width is read from image1 after it
                        // has received setZoom.
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 4 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage1.applyOffsetX(offsetX);
                        mirrorImage2.applyOffsetX(offsetX);
                        break;
                    case 15:
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 4 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage1.applyOffsetX(offsetX);
                        mirrorImage2.applyOffsetX(offsetX);
                        break;
                    // Mode 16 shows the original in all four columns, so only the zoom is copied
                    // and no cell is shifted.
                    case 16:
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        break;
                    // Modes 17 and 18 alternate originals and mirrors, so image4's shift goes to
                    // image1 and image3, the cells whose flip differs from it.
                    case 17:
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 4 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage1.applyOffsetX(offsetX);
                        mirrorImage3.applyOffsetX(offsetX);
                        break;
                    case 18:
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 4 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage1.applyOffsetX(offsetX);
                        mirrorImage3.applyOffsetX(offsetX);
                        break;
                    // Modes 19 to 22 run identical code because of how showLayout arranges the 2x2
                    // flips. image3, image4's row neighbour, differs only left-right and gets
                    // offsetX. image2, its column neighbour, differs only top-bottom and gets
                    // offsetY. image1, on the diagonal, gets both. Cells are half the screen in
                    // both directions, so both offsets subtract screenWidth / 2.
                    case 19:
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        // The vertical counterpart works the same way: getImageHeight 900, cell
                        // 540 and MTRANS_Y -100 give offsetY 900 - 540 - 100 = 260.
                        offsetY = mirrorImage1.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage1.applyOffsetX(offsetX);
                        mirrorImage1.applyOffsetY(offsetY);
                        mirrorImage2.applyOffsetY(offsetY);
                        mirrorImage3.applyOffsetX(offsetX);
                        break;
                    case 20:
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        offsetY = mirrorImage1.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage1.applyOffsetX(offsetX);
                        mirrorImage1.applyOffsetY(offsetY);
                        mirrorImage2.applyOffsetY(offsetY);
                        mirrorImage3.applyOffsetX(offsetX);
                        break;
                    case 21:
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        offsetY = mirrorImage1.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage1.applyOffsetX(offsetX);
                        mirrorImage1.applyOffsetY(offsetY);
                        mirrorImage2.applyOffsetY(offsetY);
                        mirrorImage3.applyOffsetX(offsetX);
                        break;
                    case 22:
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        offsetY = mirrorImage1.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage1.applyOffsetX(offsetX);
                        mirrorImage1.applyOffsetY(offsetY);
                        mirrorImage2.applyOffsetY(offsetY);
                        mirrorImage3.applyOffsetX(offsetX);
                        break;
                    // Modes 23 and 24 give all four cells the same flip, so the zoom alone keeps
                    // them alike.
                    case 23:
                    case 24:
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        break;
                    // Mode 25 mirrors only image2 and image3. image4 is an original, so those two
                    // get the shift.
                    case 25:
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage2.applyOffsetX(offsetX);
                        mirrorImage3.applyOffsetX(offsetX);
                        break;
                    // The nine-cell modes use one flip for every cell, so image4 passes its zoom
                    // to the other eight and no shift is needed.
                    case 26:
                    case 27:
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        mirrorImage5.setZoom(mirrorImage4);
                        mirrorImage6.setZoom(mirrorImage4);
                        mirrorImage7.setZoom(mirrorImage4);
                        mirrorImage8.setZoom(mirrorImage4);
                        mirrorImage9.setZoom(mirrorImage4);
                        break;
                }
            }
        });
    }

    /**
     * Order matters here. The container must be found and screenWidth measured before
     * buildTwoColumns, which removes from and adds to imageLayout and sizes everything from
     * screenWidth. capturedBitmap must be set before the two cells are filled; if the crop
     * screen's field is null, mirrorBitmap throws at getWidth.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reflection_paladium_activity_mirror);

        imageLayout = findViewById(R.id.img_rel);
        btnNext = findViewById(R.id.btn_next);
        btnBack = findViewById(R.id.btn_back);

        // Reads the crop screen's static field directly; nothing arrives through the Intent.
        capturedBitmap = Reflection_Paladiun_CropActivity.croppedBitmap;
        displayMetrics = new DisplayMetrics();
        // Metrics of the default display; the width from here sizes every cell.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        // Builds the same view as showLayout(0) without going through it. layoutMode and
        // selectedEffect are still 0 from their initialisers, so the listeners and the list
        // highlight already match mode 0.
        buildTwoColumns();
        mirrorImage1.setImageBitmap(capturedBitmap);
        mirrorImage2.setImageBitmap(mirrorBitmap(capturedBitmap, 2));



        // banner ad
        if (PromoHelper.adsStatus && PromoHelper.isNetworkAvailable(this)) {
            // An exception from the builder is ignored and leaves adRequest null; setupAdBanner is
            // still called afterwards.
            try {
                adRequest = new AdRequest.Builder().build();
            } catch (Exception e) {
            }

            setupAdBanner();
        }


        // The effect list scrolls horizontally. setHasFixedSize tells the RecyclerView that
        // adapter changes do not change its own size.
        effectList = findViewById(R.id.recycle);
        effectList.setHasFixedSize(true);
        effectAdapter = new EffectAdapter();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        effectList.setLayoutManager(layoutManager);
        effectList.setAdapter(effectAdapter);
        // Back closes this screen without capturing anything.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Next draws imageLayout into the static capturedBitmap before startActivity, so the
        // bitmap is in place before the edit screen is created. This screen then fades out and
        // finishes.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent editIntent = new Intent(Reflection_Paladiun_MirrorActivity.this, Reflection_Paladiun_EditActivity.class);
                captureView(imageLayout);
                startActivity(editIntent);
                // Called right after startActivity, where the platform expects it, so the fade
                // animations replace the default transition.
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            }
        });

        // The interstitial is preloaded whenever a network is present, whether or not
        // PromoHelper.adsStatus is set; that flag only gates the banner. Load failures are
        // ignored.
        if (PromoHelper.isNetworkAvailable(this)) {
            try {
                PromoHelper.loadInterstitialAd(this);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Releases the interstitial and banner held in PromoHelper's static fields and clears those
     * references, then this screen's own banner, before handing over to super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (PromoHelper.interstitialAd != null) {
            PromoHelper.interstitialAd.destroy();
            // Nulling the static field lets later code test for a live ad with a plain null check,
            // as these lines do.
            PromoHelper.interstitialAd = null;
        }
        if (PromoHelper.bannerAdView != null) {
            PromoHelper.bannerAdView.destroy();
            PromoHelper.bannerAdView = null;
        }
        // This screen's own banner, from setupAdBanner.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * image5, the centre cell of the 3x3 grid, exists only in modes 26 and 27, so only those are
     * handled. It passes its zoom to the other eight cells with no shift, since all nine share one
     * flip. syncZoomFromImage6 to 9 follow the same pattern for their own cells.
     */
    public void syncZoomFromImage5() {
        mirrorImage5.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            float offset = 0;

            @Override
            public void onMove() {
                switch (layoutMode) {
                    case 26:
                    case 27:
                        mirrorImage1.setZoom(mirrorImage5);
                        mirrorImage2.setZoom(mirrorImage5);
                        mirrorImage3.setZoom(mirrorImage5);
                        mirrorImage4.setZoom(mirrorImage5);
                        mirrorImage6.setZoom(mirrorImage5);
                        mirrorImage7.setZoom(mirrorImage5);
                        mirrorImage8.setZoom(mirrorImage5);
                        mirrorImage9.setZoom(mirrorImage5);
                        break;
                }
            }
        });
    }

    /**
     * Same as syncZoomFromImage5, with image6, the middle row's right cell, as the source.
     */
    public void syncZoomFromImage6() {
        mirrorImage6.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            float offset = 0;

            @Override
            public void onMove() {
                switch (layoutMode) {
                    case 26:
                    case 27:
                        mirrorImage1.setZoom(mirrorImage6);
                        mirrorImage2.setZoom(mirrorImage6);
                        mirrorImage3.setZoom(mirrorImage6);
                        mirrorImage4.setZoom(mirrorImage6);
                        mirrorImage5.setZoom(mirrorImage6);
                        mirrorImage7.setZoom(mirrorImage6);
                        mirrorImage8.setZoom(mirrorImage6);
                        mirrorImage9.setZoom(mirrorImage6);
                        break;
                }
            }
        });
    }

    /**
     * Same as syncZoomFromImage5, with image7, the bottom-left cell, as the source.
     */
    public void syncZoomFromImage7() {
        mirrorImage7.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            float offset = 0;

            @Override
            public void onMove() {
                switch (layoutMode) {
                    case 26:
                    case 27:
                        mirrorImage1.setZoom(mirrorImage7);
                        mirrorImage2.setZoom(mirrorImage7);
                        mirrorImage3.setZoom(mirrorImage7);
                        mirrorImage4.setZoom(mirrorImage7);
                        mirrorImage5.setZoom(mirrorImage7);
                        mirrorImage6.setZoom(mirrorImage7);
                        mirrorImage8.setZoom(mirrorImage7);
                        mirrorImage9.setZoom(mirrorImage7);
                        break;
                }
            }
        });
    }

    /**
     * Same as syncZoomFromImage5, with image8, the bottom row's centre cell, as the source.
     */
    public void syncZoomFromImage8() {
        mirrorImage8.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            float offset = 0;

            @Override
            public void onMove() {
                switch (layoutMode) {
                    case 26:
                    case 27:
                        mirrorImage1.setZoom(mirrorImage8);
                        mirrorImage2.setZoom(mirrorImage8);
                        mirrorImage3.setZoom(mirrorImage8);
                        mirrorImage4.setZoom(mirrorImage8);
                        mirrorImage5.setZoom(mirrorImage8);
                        mirrorImage6.setZoom(mirrorImage8);
                        mirrorImage7.setZoom(mirrorImage8);
                        mirrorImage9.setZoom(mirrorImage8);
                        break;
                }
            }
        });
    }

    /**
     * Same as syncZoomFromImage5, with image9, the bottom-right cell, as the source.
     */
    public void syncZoomFromImage9() {
        mirrorImage9.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            float offset = 0;

            @Override
            public void onMove() {
                switch (layoutMode) {
                    case 26:
                    case 27:
                        mirrorImage1.setZoom(mirrorImage9);
                        mirrorImage2.setZoom(mirrorImage9);
                        mirrorImage3.setZoom(mirrorImage9);
                        mirrorImage4.setZoom(mirrorImage9);
                        mirrorImage5.setZoom(mirrorImage9);
                        mirrorImage6.setZoom(mirrorImage9);
                        mirrorImage7.setZoom(mirrorImage9);
                        mirrorImage8.setZoom(mirrorImage9);
                        break;
                }
            }
        });
    }

    /**
     * Three full-height columns a third of the screen wide: image1 on the left, image2 on the
     * right and image3 centred. 360 by 1080 on a 1080 display.
     */
    public void buildThreeColumns() {
        removeImages();
        mirrorImage1 = new TouchImageView(this);
        mirrorImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new TouchImageView(this);
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage3 = new TouchImageView(this);
        mirrorImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mirrorImage1.resetZoom();
        mirrorImage1.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mirrorImage2.resetZoom();
        mirrorImage2.setLayoutParams(params2);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT);
        mirrorImage3.resetZoom();
        mirrorImage3.setLayoutParams(params3);
        imageLayout.addView(mirrorImage1);
        imageLayout.addView(mirrorImage2);
        imageLayout.addView(mirrorImage3);
        syncZoomFromImage1();
        syncZoomFromImage2();
        syncZoomFromImage3();
        RelativeLayout.LayoutParams imageLayoutparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        imageLayoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageLayout.setLayoutParams(imageLayoutparams);
    }

    /**
     * Listener for image3, which exists in modes 9 to 27. It always copies image3's zoom to the
     * other cells present. In the four-cell modes with mixed flips, it also shifts the cells whose
     * flip differs from image3's, using the same rule as syncZoomFromImage1.
     */
    public void syncZoomFromImage3() {
        mirrorImage3.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                switch (layoutMode) {
                    // The three-cell modes copy the zoom only; no offset is computed for them.
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        mirrorImage1.setZoom(mirrorImage3);
                        mirrorImage2.setZoom(mirrorImage3);
                        break;
                    // In 14 and 15 image3 is in the same pair as image4, so image1 and image2 are
                    // shifted.
                    case 14:
                        mirrorImage3.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage3);
                        mirrorImage2.setZoom(mirrorImage3);
                        mirrorImage4.setZoom(mirrorImage3);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 4 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage1.applyOffsetX(offsetX);
                        mirrorImage2.applyOffsetX(offsetX);
                        break;
                    case 15:
                        mirrorImage3.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage3);
                        mirrorImage2.setZoom(mirrorImage3);
                        mirrorImage4.setZoom(mirrorImage3);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 4 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage1.applyOffsetX(offsetX);
                        mirrorImage2.applyOffsetX(offsetX);
                        break;
                    case 16:
                        mirrorImage1.setZoom(mirrorImage3);
                        mirrorImage2.setZoom(mirrorImage3);
                        mirrorImage4.setZoom(mirrorImage3);
                        break;
                    // In 17 and 18 image3 has the same flip as image1, so image2 and image4, the
                    // alternating cells, are shifted.
                    case 17:
                        mirrorImage3.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage3);
                        mirrorImage2.setZoom(mirrorImage3);
                        mirrorImage4.setZoom(mirrorImage3);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 4 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage2.applyOffsetX(offsetX);
                        mirrorImage4.applyOffsetX(offsetX);
                        break;
                    case 18:
                        mirrorImage3.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage3);
                        mirrorImage2.setZoom(mirrorImage3);
                        mirrorImage4.setZoom(mirrorImage3);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 4 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage2.applyOffsetX(offsetX);
                        mirrorImage4.applyOffsetX(offsetX);
                        break;
                    // In 19 to 22, image3's row neighbour image4 gets offsetX, its column
                    // neighbour image1 gets offsetY, and image2, on the diagonal, gets both.
                    case 19:
                        mirrorImage1.setZoom(mirrorImage3);
                        mirrorImage2.setZoom(mirrorImage3);
                        mirrorImage4.setZoom(mirrorImage3);
                        mirrorImage3.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        offsetY = mirrorImage1.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage1.applyOffsetY(offsetY);
                        mirrorImage2.applyOffsetX(offsetX);
                        mirrorImage2.applyOffsetY(offsetY);
                        mirrorImage4.applyOffsetX(offsetX);
                        break;
                    case 20:
                        mirrorImage1.setZoom(mirrorImage3);
                        mirrorImage2.setZoom(mirrorImage3);
                        mirrorImage4.setZoom(mirrorImage3);
                        mirrorImage3.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        offsetY = mirrorImage1.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage1.applyOffsetY(offsetY);
                        mirrorImage2.applyOffsetX(offsetX);
                        mirrorImage2.applyOffsetY(offsetY);
                        mirrorImage4.applyOffsetX(offsetX);
                        break;
                    case 21:
                        mirrorImage1.setZoom(mirrorImage3);
                        mirrorImage2.setZoom(mirrorImage3);
                        mirrorImage4.setZoom(mirrorImage3);
                        mirrorImage3.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        offsetY = mirrorImage1.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage1.applyOffsetY(offsetY);
                        mirrorImage2.applyOffsetX(offsetX);
                        mirrorImage2.applyOffsetY(offsetY);
                        mirrorImage4.applyOffsetX(offsetX);
                        break;
                    case 22:
                        mirrorImage1.setZoom(mirrorImage3);
                        mirrorImage2.setZoom(mirrorImage3);
                        mirrorImage4.setZoom(mirrorImage3);
                        mirrorImage3.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        offsetY = mirrorImage1.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage1.applyOffsetY(offsetY);
                        mirrorImage2.applyOffsetX(offsetX);
                        mirrorImage2.applyOffsetY(offsetY);
                        mirrorImage4.applyOffsetX(offsetX);
                        break;
                    case 23:
                    case 24:
                        mirrorImage1.setZoom(mirrorImage3);
                        mirrorImage2.setZoom(mirrorImage3);
                        mirrorImage4.setZoom(mirrorImage3);
                        break;
                    // In 25 image3 is a mirror, so the originals image1 and image4 get the shift.
                    case 25:
                        mirrorImage1.setZoom(mirrorImage3);
                        mirrorImage2.setZoom(mirrorImage3);
                        mirrorImage4.setZoom(mirrorImage3);
                        mirrorImage3.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage1.applyOffsetX(offsetX);
                        mirrorImage4.applyOffsetX(offsetX);
                        break;
                    case 26:
                    case 27:
                        mirrorImage1.setZoom(mirrorImage3);
                        mirrorImage2.setZoom(mirrorImage3);
                        mirrorImage4.setZoom(mirrorImage3);
                        mirrorImage5.setZoom(mirrorImage3);
                        mirrorImage6.setZoom(mirrorImage3);
                        mirrorImage7.setZoom(mirrorImage3);
                        mirrorImage8.setZoom(mirrorImage3);
                        mirrorImage9.setZoom(mirrorImage3);
                        break;
                }
            }
        });
    }

    /**
     * Two full-width rows half the screen tall, image1 pinned to the top and image2 to the bottom.
     * Modes 5 to 8 use it, and the listeners subtract screenWidth / 2 as the row height.
     */
    public void buildTwoRows() {
        removeImages();
        mirrorImage1 = new TouchImageView(this);
        mirrorImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new TouchImageView(this);
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 2);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mirrorImage1.resetZoom();
        mirrorImage1.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 2);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mirrorImage2.resetZoom();
        mirrorImage2.setLayoutParams(params2);
        imageLayout.addView(mirrorImage1);
        imageLayout.addView(mirrorImage2);
        syncZoomFromImage1();
        syncZoomFromImage2();
        RelativeLayout.LayoutParams imageLayoutparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        imageLayoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageLayout.setLayoutParams(imageLayoutparams);
    }

    /**
     * Listener for image1, which is present in every arrangement, so it handles all 28 modes. Each
     * case copies image1's zoom to the other cells with setZoom. Where the cells' flips differ, it
     * also reads image1's matrix and passes a shift to the differing cells through applyOffsetX or
     * applyOffsetY. The shift is the image size minus the cell size plus the matching translation,
     * that is, the source's overhang past its right or bottom cell edge.
     */
    public void syncZoomFromImage1() {
        mirrorImage1.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                switch (layoutMode) {
                    // Modes 0, 1 and 4 share this horizontal path with half-width columns. On a
                    // 1080 display, getImageWidth 1000, cell 540 and MTRANS_X -200 give offsetX
                    // 1000 - 540 - 200 = 260.
                    case 0:
                        mirrorImage1.getImageMatrix().getValues(matrixValues);
                        mirrorImage2.setZoom(mirrorImage1);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage2.applyOffsetX(offsetX);
                        break;
                    case 1:

                        mirrorImage1.getImageMatrix().getValues(matrixValues);
                        mirrorImage2.setZoom(mirrorImage1);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage2.applyOffsetX(offsetX);
                        break;
                    // Modes 2, 3 and 7 give both cells the same flip, so only the zoom is copied.
                    case 2:
                    case 3:
                    case 7:
                        mirrorImage2.setZoom(mirrorImage1);
                        break;
                    case 4:
                        mirrorImage1.getImageMatrix().getValues(matrixValues);
                        mirrorImage2.setZoom(mirrorImage1);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage2.applyOffsetX(offsetX);
                        break;
                    // Modes 5, 6 and 8 use rows, so the same calculation runs on the vertical axis
                    // with a row height of screenWidth / 2.
                    case 5:
                        mirrorImage1.getImageMatrix().getValues(matrixValues);
                        mirrorImage2.setZoom(mirrorImage1);
                        offsetY = mirrorImage1.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage2.applyOffsetY(offsetY);
                        break;
                    case 6:
                        mirrorImage1.getImageMatrix().getValues(matrixValues);
                        mirrorImage2.setZoom(mirrorImage1);
                        offsetY = mirrorImage1.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage2.applyOffsetY(offsetY);
                        break;
                    case 8:
                        mirrorImage1.getImageMatrix().getValues(matrixValues);
                        mirrorImage2.setZoom(mirrorImage1);
                        offsetY = mirrorImage1.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage2.applyOffsetY(offsetY);
                        break;
                    // The three-cell modes copy the zoom only.
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        mirrorImage2.setZoom(mirrorImage1);
                        mirrorImage3.setZoom(mirrorImage1);
                        break;
                    // In 14 and 15 image1 pairs with image2, so image3 and image4 are shifted,
                    // using quarter-width columns.
                    case 14:
                        mirrorImage2.setZoom(mirrorImage1);
                        mirrorImage1.getImageMatrix().getValues(matrixValues);
                        mirrorImage3.setZoom(mirrorImage1);
                        mirrorImage4.setZoom(mirrorImage1);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 4 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage3.applyOffsetX(offsetX);
                        mirrorImage4.applyOffsetX(offsetX);
                        break;
                    case 15:
                        mirrorImage2.setZoom(mirrorImage1);
                        mirrorImage1.getImageMatrix().getValues(matrixValues);
                        mirrorImage3.setZoom(mirrorImage1);
                        mirrorImage4.setZoom(mirrorImage1);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 4 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage3.applyOffsetX(offsetX);
                        mirrorImage4.applyOffsetX(offsetX);
                        break;
                    // Modes 16, 23 and 24 use one flip in every cell, so only the zoom is copied.
                    case 16:
                    case 23:
                    case 24:
                        mirrorImage2.setZoom(mirrorImage1);
                        mirrorImage3.setZoom(mirrorImage1);
                        mirrorImage4.setZoom(mirrorImage1);
                        break;
                    // Modes 17 and 18 alternate flips, so image2 and image4 differ from image1 and
                    // get the shift.
                    case 17:
                        mirrorImage1.getImageMatrix().getValues(matrixValues);
                        mirrorImage2.setZoom(mirrorImage1);
                        mirrorImage3.setZoom(mirrorImage1);
                        mirrorImage4.setZoom(mirrorImage1);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 4 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage2.applyOffsetX(offsetX);
                        mirrorImage4.applyOffsetX(offsetX);
                        break;
                    case 18:
                        mirrorImage1.getImageMatrix().getValues(matrixValues);
                        mirrorImage2.setZoom(mirrorImage1);
                        mirrorImage3.setZoom(mirrorImage1);
                        mirrorImage4.setZoom(mirrorImage1);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 4 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage2.applyOffsetX(offsetX);
                        mirrorImage4.applyOffsetX(offsetX);
                        break;
                    // In 19 to 22, image2 (row neighbour) gets offsetX, image3 (column neighbour)
                    // gets offsetY and image4 (diagonal) gets both.
                    case 19:
                        mirrorImage2.setZoom(mirrorImage1);
                        mirrorImage3.setZoom(mirrorImage1);
                        mirrorImage4.setZoom(mirrorImage1);
                        mirrorImage1.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        offsetY = mirrorImage1.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage2.applyOffsetX(offsetX);
                        mirrorImage3.applyOffsetY(offsetY);
                        mirrorImage4.applyOffsetX(offsetX);
                        mirrorImage4.applyOffsetY(offsetY);
                        break;
                    case 20:
                        mirrorImage2.setZoom(mirrorImage1);
                        mirrorImage3.setZoom(mirrorImage1);
                        mirrorImage4.setZoom(mirrorImage1);
                        mirrorImage1.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        offsetY = mirrorImage1.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage2.applyOffsetX(offsetX);
                        mirrorImage3.applyOffsetY(offsetY);
                        mirrorImage4.applyOffsetX(offsetX);
                        mirrorImage4.applyOffsetY(offsetY);
                        break;
                    case 21:
                        mirrorImage2.setZoom(mirrorImage1);
                        mirrorImage3.setZoom(mirrorImage1);
                        mirrorImage4.setZoom(mirrorImage1);
                        mirrorImage1.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        offsetY = mirrorImage1.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage2.applyOffsetX(offsetX);
                        mirrorImage3.applyOffsetY(offsetY);
                        mirrorImage4.applyOffsetX(offsetX);
                        mirrorImage4.applyOffsetY(offsetY);
                        break;
                    case 22:
                        mirrorImage2.setZoom(mirrorImage1);
                        mirrorImage3.setZoom(mirrorImage1);
                        mirrorImage4.setZoom(mirrorImage1);
                        mirrorImage1.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        offsetY = mirrorImage1.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage2.applyOffsetX(offsetX);
                        mirrorImage3.applyOffsetY(offsetY);
                        mirrorImage4.applyOffsetX(offsetX);
                        mirrorImage4.applyOffsetY(offsetY);
                        break;
                    // In 25, image2 and image3 form the mirrored diagonal and get offsetX.
                    case 25:
                        mirrorImage2.setZoom(mirrorImage1);
                        mirrorImage3.setZoom(mirrorImage1);
                        mirrorImage4.setZoom(mirrorImage1);
                        mirrorImage1.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage2.applyOffsetX(offsetX);
                        mirrorImage3.applyOffsetX(offsetX);
                        break;
                    // In the nine-cell modes the zoom goes to the other eight cells, with no
                    // shift.
                    case 26:
                    case 27:
                        mirrorImage2.setZoom(mirrorImage1);
                        mirrorImage3.setZoom(mirrorImage1);
                        mirrorImage4.setZoom(mirrorImage1);
                        mirrorImage5.setZoom(mirrorImage1);
                        mirrorImage6.setZoom(mirrorImage1);
                        mirrorImage7.setZoom(mirrorImage1);
                        mirrorImage8.setZoom(mirrorImage1);
                        mirrorImage9.setZoom(mirrorImage1);
                        break;
                }
            }
        });
    }

    /**
     * Works like syncZoomFromImage1 with image2 as the source and also covers all 28 modes, since
     * image2 exists in every arrangement; the shifted cells are those whose flip differs from
     * image2's. It reads the width from image2 itself in the two-column modes and from image1,
     * after image1 has taken image2's zoom, in the four-cell modes.
     */
    public void syncZoomFromImage2() {
        mirrorImage2.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                switch (layoutMode) {
                    // In modes 0, 1 and 4, image1 is the only other cell and takes the X shift.
                    case 0:
                        mirrorImage2.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage2);
                        offsetX = mirrorImage2.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage1.applyOffsetX(offsetX);
                        break;
                    case 1:
                        mirrorImage2.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage2);
                        offsetX = mirrorImage2.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage1.applyOffsetX(offsetX);
                        break;
                    case 2:
                    case 3:
                    case 7:
                        mirrorImage1.setZoom(mirrorImage2);
                        break;
                    case 4:
                        mirrorImage2.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage2);
                        offsetX = mirrorImage2.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage1.applyOffsetX(offsetX);
                        break;
                    case 5:
                        mirrorImage2.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage2);
                        offsetY = mirrorImage2.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage1.applyOffsetY(offsetY);
                        break;
                    case 6:
                        mirrorImage2.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage2);
                        offsetY = mirrorImage2.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage1.applyOffsetY(offsetY);
                        break;
                    case 8:
                        mirrorImage2.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage2);
                        offsetY = mirrorImage2.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage1.applyOffsetY(offsetY);
                        break;
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        mirrorImage1.setZoom(mirrorImage2);
                        mirrorImage3.setZoom(mirrorImage2);
                        break;
                    // In 14 and 15 image2 pairs with image1, so image3 and image4 get the shift.
                    case 14:
                        mirrorImage1.setZoom(mirrorImage2);
                        mirrorImage2.getImageMatrix().getValues(matrixValues);
                        mirrorImage3.setZoom(mirrorImage2);
                        mirrorImage4.setZoom(mirrorImage2);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 4 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage3.applyOffsetX(offsetX);
                        mirrorImage4.applyOffsetX(offsetX);
                        break;
                    case 15:
                        mirrorImage1.setZoom(mirrorImage2);
                        mirrorImage2.getImageMatrix().getValues(matrixValues);
                        mirrorImage3.setZoom(mirrorImage2);
                        mirrorImage4.setZoom(mirrorImage2);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 4 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage3.applyOffsetX(offsetX);
                        mirrorImage4.applyOffsetX(offsetX);
                        break;
                    case 16:
                    case 23:
                    case 24:
                        mirrorImage1.setZoom(mirrorImage2);
                        mirrorImage3.setZoom(mirrorImage2);
                        mirrorImage4.setZoom(mirrorImage2);
                        break;
                    // In 17 and 18, image1 and image3 have a different flip from image2 and are
                    // shifted.
                    case 17:
                        mirrorImage2.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage2);
                        mirrorImage3.setZoom(mirrorImage2);
                        mirrorImage4.setZoom(mirrorImage2);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 4 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage1.applyOffsetX(offsetX);
                        mirrorImage3.applyOffsetX(offsetX);
                        break;
                    case 18:
                        mirrorImage2.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage2);
                        mirrorImage3.setZoom(mirrorImage2);
                        mirrorImage4.setZoom(mirrorImage2);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 4 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage1.applyOffsetX(offsetX);
                        mirrorImage3.applyOffsetX(offsetX);
                        break;
                    // In 19 to 22, row neighbour image1 gets offsetX, column neighbour image4 gets
                    // offsetY, and image3, on the diagonal, gets both.
                    case 19:
                        mirrorImage1.setZoom(mirrorImage2);
                        mirrorImage3.setZoom(mirrorImage2);
                        mirrorImage4.setZoom(mirrorImage2);
                        mirrorImage2.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        offsetY = mirrorImage2.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage1.applyOffsetX(offsetX);
                        mirrorImage3.applyOffsetX(offsetX);
                        mirrorImage3.applyOffsetY(offsetY);
                        mirrorImage4.applyOffsetY(offsetY);
                        break;
                    case 20:
                        mirrorImage1.setZoom(mirrorImage2);
                        mirrorImage3.setZoom(mirrorImage2);
                        mirrorImage4.setZoom(mirrorImage2);
                        mirrorImage2.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        offsetY = mirrorImage2.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage1.applyOffsetX(offsetX);
                        mirrorImage3.applyOffsetX(offsetX);
                        mirrorImage3.applyOffsetY(offsetY);
                        mirrorImage4.applyOffsetY(offsetY);
                        break;
                    case 21:
                        mirrorImage1.setZoom(mirrorImage2);
                        mirrorImage3.setZoom(mirrorImage2);
                        mirrorImage4.setZoom(mirrorImage2);
                        mirrorImage2.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        offsetY = mirrorImage2.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage1.applyOffsetX(offsetX);
                        mirrorImage3.applyOffsetX(offsetX);
                        mirrorImage3.applyOffsetY(offsetY);
                        mirrorImage4.applyOffsetY(offsetY);
                        break;
                    case 22:
                        mirrorImage1.setZoom(mirrorImage2);
                        mirrorImage3.setZoom(mirrorImage2);
                        mirrorImage4.setZoom(mirrorImage2);
                        mirrorImage2.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        offsetY = mirrorImage2.getImageHeight() - screenWidth / 2 + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage1.applyOffsetX(offsetX);
                        mirrorImage3.applyOffsetX(offsetX);
                        mirrorImage3.applyOffsetY(offsetY);
                        mirrorImage4.applyOffsetY(offsetY);
                        break;
                    // In 25 image2 is a mirror, so the originals image1 and image4 get the shift.
                    case 25:
                        mirrorImage1.setZoom(mirrorImage2);
                        mirrorImage3.setZoom(mirrorImage2);
                        mirrorImage4.setZoom(mirrorImage2);
                        mirrorImage2.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - screenWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage1.applyOffsetX(offsetX);
                        mirrorImage4.applyOffsetX(offsetX);
                        break;
                    case 26:
                    case 27:
                        mirrorImage1.setZoom(mirrorImage2);
                        mirrorImage3.setZoom(mirrorImage2);
                        mirrorImage4.setZoom(mirrorImage2);
                        mirrorImage5.setZoom(mirrorImage2);
                        mirrorImage6.setZoom(mirrorImage2);
                        mirrorImage7.setZoom(mirrorImage2);
                        mirrorImage8.setZoom(mirrorImage2);
                        mirrorImage9.setZoom(mirrorImage2);
                        break;
                }
            }
        });
    }

    /**
     * Detaches all nine current cell views from imageLayout, however many the present arrangement
     * uses, so switching from the nine-cell grid to two columns leaves no stray cells. The fields
     * themselves are not cleared.
     */
    public void removeImages() {
        imageLayout.removeView(mirrorImage1);
        imageLayout.removeView(mirrorImage2);
        imageLayout.removeView(mirrorImage3);
        imageLayout.removeView(mirrorImage4);
        imageLayout.removeView(mirrorImage5);
        imageLayout.removeView(mirrorImage6);
        imageLayout.removeView(mirrorImage7);
        imageLayout.removeView(mirrorImage8);
        imageLayout.removeView(mirrorImage9);
    }

    /**
     * Adapter for the horizontal list of arrangements. Item positions are the layout mode numbers
     * passed to showLayout, so the order of EffectData.effectIcons and effectNames must match
     * showLayout's cases.
     */
    class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {

        @Override
        public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the layout_ attributes on the item's root element
            // are not applied and the layout manager supplies default params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reflection_paladium_recycle_effect_img,
                    null);
            return new EffectViewHolder(view);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(EffectViewHolder holder, final int position) {
            // effectNames is indexed with the same position, so it must be at least as long as
            // effectIcons, which sets the item count.
            holder.effectImage.setImageResource(EffectData.effectIcons[position]);
            holder.effectLabel.setText(EffectData.effectNames[position]);
            // The click listener is set on the icon only, not the whole item. It captures the
            // position this holder was bound at, and every bind replaces it.
            holder.effectImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Applies the arrangement first; notifyDataSetChanged then rebinds the items
                    // so the highlight below moves to the new selection.
                    selectedEffect = position;
                    showLayout(selectedEffect);
                    notifyDataSetChanged();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // Both visible-edge values are moved one step inward, so the tests below fire
                    // on the two items at each edge. For example, values 3 and 8 become 4 and 7.
                    // Selecting 3 or 4 passes 2 or 3 to effectList.smoothScrollToPosition, and
                    // selecting 7 or 8 passes 8 or 9.
                    firstVisibleItem = firstVisibleItem + 1;
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    lastVisibleItem = lastVisibleItem - 1;
                    // keep the selected item away from the list edges
                    if (selectedEffect == firstVisibleItem || selectedEffect == (firstVisibleItem - 1)) {
                        // Nothing is scrolled for the first item, since no position comes before
                        // 0.
                        if (selectedEffect == 0) {
                        } else {
                            effectList.smoothScrollToPosition(selectedEffect - 1);
                        }
                    } else if (selectedEffect == lastVisibleItem || selectedEffect == (lastVisibleItem + 1)) {
                        effectList.smoothScrollToPosition(selectedEffect + 1);
                    }
                }
            });
            // Holders are reused, so both branches are needed; without the transparent reset, a
            // recycled view would keep an old highlight.
            if (selectedEffect == position) {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.layout_color));
            } else {
                holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        @Override
        public int getItemCount() {
            // The icon array alone sets the number of items.
            return EffectData.effectIcons.length;
        }

        /**
         * Holds the icon, the label and the container whose background marks the selected item.
         */
        class EffectViewHolder extends RecyclerView.ViewHolder {
            ImageView effectImage;
            TextView effectLabel;
            LinearLayout itemLayout;

            /**
             * The item layout must contain these three ids with these view types, or the assignments or
             * later calls on the holder fail.
             */
            EffectViewHolder(View view) {
                super(view);
                effectImage = view.findViewById(R.id.recycleImage);
                effectLabel = view.findViewById(R.id.txt_effect);
                itemLayout = view.findViewById(R.id.mirror_recycler_item);
            }
        }
    }
}
