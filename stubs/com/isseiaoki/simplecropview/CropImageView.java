// SKELETON: to be written for real
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum CropMode { CUSTOM, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9 }
    public CropImageView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setCropMode(CropMode mode) { }
    public Bitmap getCroppedBitmap() { return null; }
}
