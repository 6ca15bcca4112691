package com.valvolix.reflection.photoframe.reflectionphotoframe.Class;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

// SKELETON: to be written for real
public class Reflection_Paladiun_TouchImageView extends TouchImageView {
    public Reflection_Paladiun_TouchImageView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setPan(boolean pan) { }
    public float getCurrentZoom() { return 1f; }
    public PointF getTransForm() { return new PointF(); }
}
