package com.valvolix.reflection.photoframe.reflectionphotoframe.Class;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// SKELETON: to be written for real
public class Reflection_Paladiun_BrushImageView extends ImageView {
    public float offset, centerX, centerY, radius;
    public Reflection_Paladiun_BrushImageView(Context context, AttributeSet attrs) { super(context, attrs); }
}
