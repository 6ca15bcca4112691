/*
 * Display-only adapter that shows each element of icons as a drawable in the shared single-image
 * row, with no click handling. The list is held by reference, so its current size is the row
 * count.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvolix.reflection.photoframe.reflectionphotoframe.R;

import java.util.ArrayList;

public class ListImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    Context context;
    /**
     * Raw list; every element must be an Integer resource id, since bindItem casts each one to
     * Integer.
     */
    ArrayList icons;
    public ListImageAdapter(Context context, ArrayList icons)
    {
        this.context=context;
        this.icons=icons;
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ListViewHolder) holder,position);
    }

    public void bindItem(ListViewHolder holder, int position)
    {
        // A null element passes the cast but makes the unboxing for setImageResource throw
        // NullPointerException when the row binds.
        holder.imageView.setImageResource((Integer)icons.get(position));
    }

    public ListViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reflection_paladium_adapter_item, parent, false);
        return new ListViewHolder(view);
    }

    public class ListViewHolder extends RecyclerView.ViewHolder
    {
        ImageView imageView;
        public ListViewHolder(View itemView) {
            super(itemView);

            imageView=itemView.findViewById(R.id.img1);
        }
    }
}
