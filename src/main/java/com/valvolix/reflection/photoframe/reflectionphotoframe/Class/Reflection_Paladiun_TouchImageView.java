package com.valvolix.reflection.photoframe.reflectionphotoframe.Class;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The eraser's canvas: a TouchImageView whose one-finger drag pans only while pan is on. Zoom and
 * translation are those of the drawn matrix (not the zoom relative to the starting fit), so a touch
 * maps into bitmap pixels as (touch - getTransForm()) / getCurrentZoom().
 */
public class Reflection_Paladiun_TouchImageView extends TouchImageView {
    private boolean pan = true;

    public Reflection_Paladiun_TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    public float getCurrentZoom() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public PointF getTransForm() {
        matrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pan && event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
