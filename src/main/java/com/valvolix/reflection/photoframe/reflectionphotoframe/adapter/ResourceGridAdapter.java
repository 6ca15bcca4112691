/*
 * Display-only adapter that shows one image row per drawable id in resourceIds, with no click
 * handling. Its logic matches ResourceAdapter except for the holder class name.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvolix.reflection.photoframe.reflectionphotoframe.R;

public class ResourceGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Array kept by reference; its length is the row count and positions index it directly.
     */
    int[] resourceIds;

    public ResourceGridAdapter(Context context,int[] resourceIds)
    {
        this.context=context;
        this.resourceIds=resourceIds;
    }

    @Override
    public int getItemCount()
    {
        return resourceIds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GridViewHolder) holder,position);
    }

    public void bindItem(GridViewHolder holder, int position)
    {
        // Every bind sets the drawable again, so a recycled holder always shows the image for its
        // new position.
        holder.imageView.setImageResource(resourceIds[position]);
    }

    public GridViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reflection_paladium_adapter_item, parent, false);
        return new GridViewHolder(view);
    }

    public class GridViewHolder extends RecyclerView.ViewHolder
    {
        ImageView imageView;

        public GridViewHolder(View itemView) {
            super(itemView);

            imageView=itemView.findViewById(R.id.img1);
        }
    }

}
