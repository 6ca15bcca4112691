/*
 * Fills a RecyclerView with one image row per element of items. Each row both shows that element
 * as a drawable resource and acts as a button for the edit screen.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvolix.reflection.photoframe.reflectionphotoframe.R;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Reflection_Paladiun_EditActivity;

import java.util.ArrayList;

/**
 * Shows drawable ids. A tap passes the tapped id to the edit activity's addSticker.
 */
public class EditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
        Context context;
        /**
         * Raw list held by reference; each element must be an Integer resource id, or the casts in
         * bindItem throw ClassCastException.
         */
        ArrayList items;
        public EditAdapter(Context context, ArrayList items)
        {
            this.context=context;
            this.items=items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((EditViewHolder) holder,position);
        }


        /**
         * The listener and the image both read items at the captured position, so the list must
         * still hold that index when a row is tapped.
         */
        public void bindItem(EditViewHolder holder, final int position)
        {
            // context must be a Reflection_Paladiun_EditActivity; any other Context makes the tap
            // throw ClassCastException.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Reflection_Paladiun_EditActivity)context).addSticker((int)items.get(position));
                }
            });
            holder.imageView.setImageResource((Integer) items.get(position));
        }

        public EditViewHolder createHolder(ViewGroup parent, int viewType) {
            // Inflates the single-image item layout that the filter, list and resource adapters
            // also use.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reflection_paladium_adapter_item, parent, false);
            return new EditViewHolder(view);
        }

        public class EditViewHolder extends RecyclerView.ViewHolder
        {
            ImageView imageView;
            public EditViewHolder(View itemView) {
                super(itemView);

                imageView=itemView.findViewById(R.id.img1);

            }
        }
}
