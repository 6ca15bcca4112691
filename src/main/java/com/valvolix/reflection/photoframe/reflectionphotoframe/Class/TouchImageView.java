package com.valvolix.reflection.photoframe.reflectionphotoframe.Class;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that is pinch-zoomed with two fingers and panned with one, through its image
 * matrix. The scale type set on it (CENTER_CROP fills the view, any other fits the image inside)
 * only gives the starting fit; the view itself always draws with ScaleType.MATRIX, so
 * getImageMatrix() holds the drawn scale and translation. Zoom is counted from that fit, from 1
 * to MAX_ZOOM, and a pan keeps the image covering the view (or centred where it is smaller).
 */
public class TouchImageView extends ImageView {
    public interface OnTouchImageViewListener {
        /** Called after every change of zoom or pan made by touch. */
        void onMove();
    }

    protected static final float MAX_ZOOM = 4f;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /** The drawn matrix; never shared with other views. */
    protected Matrix matrix = new Matrix();
    /** Scratch buffer for Matrix.getValues. */
    protected float[] values = new float[9];
    /** Zoom relative to the starting fit, 1 to MAX_ZOOM. */
    protected float currentZoom = 1f;
    /** The requested scale type; set before the field initialisers when inflated from XML. */
    private ScaleType fitType;
    private int touchMode = NONE;
    private float lastX, lastY, lastSpan;
    private OnTouchImageViewListener touchImageViewListener;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (fitType == null) {
            fitType = ScaleType.FIT_CENTER;
        }
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        fitType = scaleType;
        super.setScaleType(ScaleType.MATRIX);
        if (matrix != null) {
            resetZoom();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (matrix != null) {
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener l) {
        touchImageViewListener = l;
    }

    /** Back to the starting fit: zoom 1, image centred. Waits for a size and an image. */
    public void resetZoom() {
        currentZoom = 1f;
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scaleX = getWidth() / (float) drawable.getIntrinsicWidth();
        float scaleY = getHeight() / (float) drawable.getIntrinsicHeight();
        float scale = fitType == ScaleType.CENTER_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2,
                (getHeight() - drawable.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(matrix);
    }

    /** Takes the other view's zoom and translation. */
    public void setZoom(TouchImageView other) {
        currentZoom = other.currentZoom;
        matrix.set(other.matrix);
        setImageMatrix(matrix);
    }

    /** Width of the drawn image at the current zoom, in view pixels. */
    public float getImageWidth() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return 0;
        }
        matrix.getValues(values);
        return drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
    }

    /** Height of the drawn image at the current zoom, in view pixels. */
    public float getImageHeight() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return 0;
        }
        matrix.getValues(values);
        return drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
    }

    /** Puts the image's x translation at -v. */
    public void applyOffsetX(float v) {
        matrix.getValues(values);
        values[Matrix.MTRANS_X] = -v;
        matrix.setValues(values);
        setImageMatrix(matrix);
    }

    /** Puts the image's y translation at -v. */
    public void applyOffsetY(float v) {
        matrix.getValues(values);
        values[Matrix.MTRANS_Y] = -v;
        matrix.setValues(values);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                touchMode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastX = midX(event);
                lastY = midY(event);
                lastSpan = span(event);
                touchMode = ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    changed();
                } else if (touchMode == ZOOM && event.getPointerCount() > 1) {
                    float span = span(event);
                    float factor = lastSpan > 0 ? span / lastSpan : 1f;
                    float zoom = Math.max(1f, Math.min(MAX_ZOOM, currentZoom * factor));
                    factor = zoom / currentZoom;
                    currentZoom = zoom;
                    matrix.postScale(factor, factor, midX(event), midY(event));
                    matrix.postTranslate(midX(event) - lastX, midY(event) - lastY);
                    lastX = midX(event);
                    lastY = midY(event);
                    lastSpan = span;
                    changed();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left over goes on panning from where it is.
                int up = event.getActionIndex();
                if (event.getPointerCount() == 2) {
                    int rest = up == 0 ? 1 : 0;
                    lastX = event.getX(rest);
                    lastY = event.getY(rest);
                    touchMode = DRAG;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                break;
        }
        return true;
    }

    /** Keeps the image over the view, applies the matrix and tells the listener. */
    private void changed() {
        float imageWidth = getImageWidth();
        float imageHeight = getImageHeight();
        matrix.getValues(values);
        values[Matrix.MTRANS_X] = fixTrans(values[Matrix.MTRANS_X], getWidth(), imageWidth);
        values[Matrix.MTRANS_Y] = fixTrans(values[Matrix.MTRANS_Y], getHeight(), imageHeight);
        matrix.setValues(values);
        setImageMatrix(matrix);
        if (touchImageViewListener != null) {
            touchImageViewListener.onMove();
        }
    }

    private static float fixTrans(float trans, float viewSize, float imageSize) {
        if (imageSize <= viewSize) {
            return (viewSize - imageSize) / 2;
        }
        return Math.min(0, Math.max(viewSize - imageSize, trans));
    }

    private static float span(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private static float midX(MotionEvent event) {
        return (event.getX(0) + event.getX(1)) / 2;
    }

    private static float midY(MotionEvent event) {
        return (event.getY(0) + event.getY(1)) / 2;
    }
}
