/*
 * Draws one bitmap sticker through its own Matrix and lets the user move, scale, turn and delete
 * it by touch. The view places the bitmap once it has both a size and a bitmap. After that every
 * gesture edits the same matrix, and drawing, hit tests and handles all read their corners from
 * it. The owner must call setOperationListener before any touch reaches the sticker, since every
 * notify method calls the listener directly. Subclasses change where reports go by overriding the
 * three notify methods.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe.Class;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker: a bitmap drawn through a matrix, placed at its own size in the middle of the view.
 * While in edit it shows a border, a delete handle on its top-left corner and a scale/rotate
 * handle on its bottom-right corner. A drag on the sticker moves it, a drag of the scale/rotate
 * handle scales and turns it about its centre, and a touch on the delete handle deletes it.
 * Touches off the sticker are not taken, so they reach the views below.
 */
public class StickerView extends View {

    public interface StickerOperationListener {
        void onDelete();

        void onEdit(StickerView sticker);

        void onTouchDown(StickerView sticker);
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int SCALE_ROTATE = 2;

    private StickerOperationListener operationListener;
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * True once the matrix has been set to its starting place. setBitmap clears it so a new bitmap
     * is placed afresh, while later size changes leave a moved sticker where it is.
     */
    private boolean placed;
    private boolean inEdit;
    private int mode = NONE;
    /**
     * Finger position of the previous event in view pixels; each move works from the delta to it.
     */
    private float lastX, lastY;
    private final float handleRadius;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // Hit radius and drawn radius of both handles: 12 dp converted to pixels.
        handleRadius = 12 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        deletePaint.setColor(0xFFF44336);
        handlePaint.setColor(0xFF2196F3);
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(2 * density);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        placeInMiddle();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    protected void notifyDelete() {
        operationListener.onDelete();
    }

    protected void notifyEdit() {
        operationListener.onEdit(this);
    }

    protected void notifyTouchDown() {
        operationListener.onTouchDown(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeInMiddle();
    }

    /**
     * Once the view has a size: the bitmap at its own size (shrunk if it is larger than the view),
     * centred.
     */
    private void placeInMiddle() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Scale is capped at 1, so small bitmaps stay at their own size. Example: a 2000x500
        // bitmap in a 1080x1920 view gives min(0.54, 3.84) = 0.54 and is drawn 1080x270 at (0,
        // 825). A 200x100 bitmap keeps scale 1 and sits at (440, 910).
        float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /**
     * The four corners on the view: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // Corner pairs start in bitmap pixels, and mapPoints turns them into view pixels in place.
        // Indices 0-1 are the delete handle and 4-5 the scale/rotate handle.
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                // j wraps from 3 back to 0, so the fourth line closes the border.
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], borderPaint);
            }
            // Half the handle radius sizes the white cross on the delete handle and the dot on the
            // other handle.
            float d = handleRadius / 2;
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, markPaint);
            canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, markPaint);
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
            canvas.drawCircle(c[4], c[5], d, markPaint);
        }
    }

    private boolean onHandle(float x, float y, float handleX, float handleY) {
        return Math.hypot(x - handleX, y - handleY) <= handleRadius;
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // The touch is mapped back into bitmap pixels, so the box test also holds for a rotated or
        // scaled sticker.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= bitmap.getWidth() && point[1] >= 0 && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete handle is tested before the scale/rotate handle, so where the two
                // overlap on a tiny sticker the touch deletes. Both handles answer only in edit.
                if (inEdit && onHandle(x, y, c[0], c[1])) {
                    notifyDelete();
                    return true;
                }
                if (inEdit && onHandle(x, y, c[4], c[5])) {
                    mode = SCALE_ROTATE;
                } else if (onSticker(x, y)) {
                    mode = DRAG;
                    notifyTouchDown();
                    // notifyTouchDown is sent on every drag start, notifyEdit only when the
                    // sticker was not already in edit.
                    if (!inEdit) {
                        notifyEdit();
                    }
                } else {
                    // Not taking the down event means no later event of this gesture comes here,
                    // so it reaches the views below.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    // Mapped afresh on each move, because drags and turns move where the matrix
                    // puts the centre.
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    double before = Math.hypot(lastX - centre[0], lastY - centre[1]);
                    double after = Math.hypot(x - centre[0], y - centre[1]);
                    // Skips a step where either finger position sits exactly on the centre, which
                    // would divide by zero or give no angle.
                    if (before > 0 && after > 0) {
                        // Example: centre (500, 500), last (600, 500), now (700, 600) gives before
                        // 100, after 141.4 and scale 1.414. The turn is atan2(100, 200) - atan2(0,
                        // 100) = 0.464 rad, about 26.6 degrees. Both steps pivot on the centre, so
                        // it stays put.
                        float scale = (float) (after / before);
                        double turn = Math.atan2(y - centre[1], x - centre[0]) - Math.atan2(lastY - centre[1], lastX - centre[0]);
                        matrix.postScale(scale, scale, centre[0], centre[1]);
                        matrix.postRotate((float) Math.toDegrees(turn), centre[0], centre[1]);
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return true;
    }
}
