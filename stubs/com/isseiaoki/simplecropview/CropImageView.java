// Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview, not served by a registry): shows the bitmap
// with its crop frame, the largest centred rectangle of the picked ratio, and crops the source pixels under that frame.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The stub has no touch handling, so the user can never move or resize the crop frame, unlike
 * SimpleCropView, whose frame is dragged and resized by touch.
 */
public class CropImageView extends ImageView {
    public enum CropMode {
        CUSTOM(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        final int ratioX, ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    private Bitmap source;
    // null until setCropMode: the frame is the whole image
    private CropMode cropMode;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public Bitmap getCroppedBitmap() {
        if (source == null) {
            return null;
        }
        Rect frame = frame();
        return Bitmap.createBitmap(source, frame.left, frame.top, frame.width(), frame.height());
    }

    // The frame in source pixels.
    private Rect frame() {
        int width = source.getWidth(), height = source.getHeight();
        if (cropMode == null) {
            return new Rect(0, 0, width, height);
        }
        int frameWidth = width, frameHeight = height;
        if ((long) width * cropMode.ratioY >= (long) height * cropMode.ratioX) {
            frameWidth = height * cropMode.ratioX / cropMode.ratioY;
        } else {
            frameHeight = width * cropMode.ratioY / cropMode.ratioX;
        }
        int left = (width - frameWidth) / 2, top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null) {
            return;
        }
        RectF frame = new RectF(frame());
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, framePaint);
    }
}
