package com.valvolix.reflection.photoframe.reflectionphotoframe.Class;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// SKELETON: to be written for real
public class TouchImageView extends ImageView {
    public interface OnTouchImageViewListener { void onMove(); }
    public TouchImageView(Context context) { super(context); }
    public TouchImageView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void resetZoom() { }
    public void setZoom(TouchImageView other) { }
    public float getImageWidth() { return 0; }
    public float getImageHeight() { return 0; }
    public void applyOffsetX(float v) { }
    public void applyOffsetY(float v) { }
    public void setOnTouchImageViewListener(OnTouchImageViewListener l) { }
}
