package com.valvolix.reflection.photoframe.reflectionphotoframe.Class;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

// SKELETON: to be written for real
public class TextStickerView extends View {
    public interface TextStickerOperationListener { void onDelete(); void onEdit(TextStickerView s); void onTouchDown(TextStickerView s); }
    public TextStickerView(Context context) { super(context); }
    public void setBitmap(Bitmap b) { }
    public void setInEdit(boolean inEdit) { }
    public void setOperationListener(TextStickerOperationListener l) { }
}
