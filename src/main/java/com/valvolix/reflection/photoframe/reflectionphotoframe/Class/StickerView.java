package com.valvolix.reflection.photoframe.reflectionphotoframe.Class;

import android.content.Context;
import android.view.View;

// SKELETON: to be written for real
public class StickerView extends View {
    public interface StickerOperationListener { void onDelete(); void onEdit(StickerView s); void onTouchDown(StickerView s); }
    public StickerView(Context context) { super(context); }
    public void setImageResource(int resId) { }
    public void setInEdit(boolean inEdit) { }
    public void setOperationListener(StickerOperationListener l) { }
}
