package com.valvolix.reflection.photoframe.reflectionphotoframe.Class;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The filter looks. Effect N (the thumbnails) and filter N (the main image) set the same colour
 * filter on the ImageView, so whatever draws the view, a saved frame included, carries it.
 * Look 0 is the plain image.
 */
public class ImageEffects {

    // 4x5 colour matrices (rows R, G, B, A; columns r, g, b, a, offset) for looks 1 to 12.
    private static final float[][] LOOKS = {
            // 1 grey
            {0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 1, 0},
            // 2 sepia
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            // 3 invert
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
            // 4 warm
            {1.2f, 0, 0, 0, 10, 0, 1.05f, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0},
            // 5 cool
            {0.8f, 0, 0, 0, 0, 0, 1.05f, 0, 0, 0, 0, 0, 1.2f, 0, 10, 0, 0, 0, 1, 0},
            // 6 bright
            {1, 0, 0, 0, 60, 0, 1, 0, 0, 60, 0, 0, 1, 0, 60, 0, 0, 0, 1, 0},
            // 7 dark
            {0.6f, 0, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0, 1, 0},
            // 8 high contrast
            {1.6f, 0, 0, 0, -77, 0, 1.6f, 0, 0, -77, 0, 0, 1.6f, 0, -77, 0, 0, 0, 1, 0},
            // 9 faded
            {0.6f, 0, 0, 0, 60, 0, 0.6f, 0, 0, 60, 0, 0, 0.6f, 0, 60, 0, 0, 0, 1, 0},
            // 10 vivid (saturation 1.8)
            {1.63f, -0.57f, -0.06f, 0, 0, -0.17f, 1.23f, -0.06f, 0, 0, -0.17f, -0.57f, 1.74f, 0, 0, 0, 0, 0, 1, 0},
            // 11 rose
            {1, 0, 0, 0, 40, 0, 0.85f, 0, 0, 0, 0, 0, 1, 0, 25, 0, 0, 0, 1, 0},
            // 12 colour swap (red from blue, green from red, blue from green)
            {0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0},
    };

    private static void applyLook(ImageView view, int look) {
        if (look == 0) {
            view.clearColorFilter();
        } else {
            view.setColorFilter(new ColorMatrixColorFilter(LOOKS[look - 1]));
        }
    }

    public static void applyEffect0(ImageView v) { applyLook(v, 0); }
    public static void applyFilter0(ImageView v) { applyLook(v, 0); }
    public static void applyEffect1(ImageView v) { applyLook(v, 1); }
    public static void applyFilter1(ImageView v) { applyLook(v, 1); }
    public static void applyEffect2(ImageView v) { applyLook(v, 2); }
    public static void applyFilter2(ImageView v) { applyLook(v, 2); }
    public static void applyEffect3(ImageView v) { applyLook(v, 3); }
    public static void applyFilter3(ImageView v) { applyLook(v, 3); }
    public static void applyEffect4(ImageView v) { applyLook(v, 4); }
    public static void applyFilter4(ImageView v) { applyLook(v, 4); }
    public static void applyEffect5(ImageView v) { applyLook(v, 5); }
    public static void applyFilter5(ImageView v) { applyLook(v, 5); }
    public static void applyEffect6(ImageView v) { applyLook(v, 6); }
    public static void applyFilter6(ImageView v) { applyLook(v, 6); }
    public static void applyEffect7(ImageView v) { applyLook(v, 7); }
    public static void applyFilter7(ImageView v) { applyLook(v, 7); }
    public static void applyEffect8(ImageView v) { applyLook(v, 8); }
    public static void applyFilter8(ImageView v) { applyLook(v, 8); }
    public static void applyEffect9(ImageView v) { applyLook(v, 9); }
    public static void applyFilter9(ImageView v) { applyLook(v, 9); }
    public static void applyEffect10(ImageView v) { applyLook(v, 10); }
    public static void applyFilter10(ImageView v) { applyLook(v, 10); }
    public static void applyEffect11(ImageView v) { applyLook(v, 11); }
    public static void applyFilter11(ImageView v) { applyLook(v, 11); }
    public static void applyEffect12(ImageView v) { applyLook(v, 12); }
    public static void applyFilter12(ImageView v) { applyLook(v, 12); }
}
