/*
 * Display-only adapter that shows one image row per drawable id in resourceIds, in array order,
 * with no click handling.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvolix.reflection.photoframe.reflectionphotoframe.R;

public class ResourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Array kept by reference; positions index it directly, so a position outside its length
     * throws ArrayIndexOutOfBoundsException.
     */
    int[] resourceIds;

    public ResourceAdapter(Context context,int[] resourceIds)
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
        bindItem((ResourceViewHolder) holder,position);
    }




    public void bindItem(ResourceViewHolder holder, int position)
    {
        // setImageResource loads the drawable on the calling thread each time a row is bound or
        // rebound.
        holder.imageView.setImageResource(resourceIds[position]);
    }

    public ResourceViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reflection_paladium_adapter_item, parent, false);
        return new ResourceViewHolder(view);
    }

    public class ResourceViewHolder extends RecyclerView.ViewHolder
    {
        ImageView imageView;

        public ResourceViewHolder(View itemView) {
            super(itemView);

            imageView=itemView.findViewById(R.id.img1);
        }
    }

}
