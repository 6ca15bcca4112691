package com.valvolix.reflection.photoframe.reflectionphotoframe.listener;

import android.view.MotionEvent;
import android.view.View;

// SKELETON: to be written for real
public class ImageTouchListener implements View.OnTouchListener {
    @Override public boolean onTouch(View v, MotionEvent event) { return true; }
}
