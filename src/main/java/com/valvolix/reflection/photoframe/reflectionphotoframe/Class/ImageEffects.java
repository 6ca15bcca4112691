package com.valvolix.reflection.photoframe.reflectionphotoframe.Class;

import android.widget.ImageView;

// SKELETON: to be written for real
public class ImageEffects {
    public static void applyEffect0(ImageView v) { }
    public static void applyFilter0(ImageView v) { }
    public static void applyEffect1(ImageView v) { }
    public static void applyFilter1(ImageView v) { }
    public static void applyEffect2(ImageView v) { }
    public static void applyFilter2(ImageView v) { }
    public static void applyEffect3(ImageView v) { }
    public static void applyFilter3(ImageView v) { }
    public static void applyEffect4(ImageView v) { }
    public static void applyFilter4(ImageView v) { }
    public static void applyEffect5(ImageView v) { }
    public static void applyFilter5(ImageView v) { }
    public static void applyEffect6(ImageView v) { }
    public static void applyFilter6(ImageView v) { }
    public static void applyEffect7(ImageView v) { }
    public static void applyFilter7(ImageView v) { }
    public static void applyEffect8(ImageView v) { }
    public static void applyFilter8(ImageView v) { }
    public static void applyEffect9(ImageView v) { }
    public static void applyFilter9(ImageView v) { }
    public static void applyEffect10(ImageView v) { }
    public static void applyFilter10(ImageView v) { }
    public static void applyEffect11(ImageView v) { }
    public static void applyFilter11(ImageView v) { }
    public static void applyEffect12(ImageView v) { }
    public static void applyFilter12(ImageView v) { }
}
