package com.valvolix.reflection.photoframe.reflectionphotoframe.Class;

import android.content.Context;

/**
 * A sticker of a text bitmap (setBitmap). It draws and moves like StickerView and reports to its
 * own listener type.
 */
public class TextStickerView extends StickerView {

    public interface TextStickerOperationListener {
        void onDelete();

        void onEdit(TextStickerView textSticker);

        void onTouchDown(TextStickerView textSticker);
    }

    private TextStickerOperationListener textOperationListener;

    public TextStickerView(Context context) {
        super(context);
    }

    public void setOperationListener(TextStickerOperationListener textOperationListener) {
        this.textOperationListener = textOperationListener;
    }

    @Override
    protected void notifyDelete() {
        textOperationListener.onDelete();
    }

    @Override
    protected void notifyEdit() {
        textOperationListener.onEdit(this);
    }

    @Override
    protected void notifyTouchDown() {
        textOperationListener.onTouchDown(this);
    }
}
