package com.valvolix.reflection.photoframe.reflectionphotoframe.Class;

import com.valvolix.reflection.photoframe.reflectionphotoframe.R;

// SKELETON: to be written for real
public class Constants {
    public static int[] sliderImages = {R.drawable.reflection_paladium_icon_text};
}
