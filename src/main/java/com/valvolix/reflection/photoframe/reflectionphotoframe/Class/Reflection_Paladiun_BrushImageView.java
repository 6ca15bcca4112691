package com.valvolix.reflection.photoframe.reflectionphotoframe.Class;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Brush indicator of the eraser: a circle of radius around the point offset above
 * (centerX, centerY), where the erase lands, and a small mark at the finger itself.
 */
@SuppressLint("AppCompatCustomView")
public class Reflection_Paladiun_BrushImageView extends ImageView {
    public float offset, centerX, centerY, radius;
    private Paint circlePaint, fingerPaint;
    private float fingerRadius;

    public Reflection_Paladiun_BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        circlePaint.setColor(Color.RED);
        fingerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fingerPaint.setColor(Color.BLUE);
        fingerRadius = 6 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY - offset, radius, circlePaint);
        canvas.drawCircle(centerX, centerY, fingerRadius, fingerPaint);
    }
}
