package com.valvolix.reflection.photoframe.reflectionphotoframe.Class;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

// SKELETON: to be written for real
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public interface OnItemClickListener { void onItemClick(View view, int position); void onLongItemClick(View view, int position); }
    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) { }
    @Override public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) { return false; }
    @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) { }
    @Override public void onRequestDisallowInterceptTouchEvent(boolean b) { }
}
