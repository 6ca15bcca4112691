/*
 * Lists the three slider drawable ids in a public static array, one shared and writable instance
 * for the whole process.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe.Class;

import com.valvolix.reflection.photoframe.reflectionphotoframe.R;

public class Constants {
    public static int[] sliderImages = {
            R.drawable.reflection_paladium_slider_1,
            R.drawable.reflection_paladium_slider_2,
            R.drawable.reflection_paladium_slider_3};
}
