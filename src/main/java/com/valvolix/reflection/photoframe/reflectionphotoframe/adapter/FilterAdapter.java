/*
 * Shows one thumbnail per entry in thumbs and previews a filter on each. The row's position picks
 * which ImageEffects method is applied to its ImageView, and a tap sends that same position to the
 * filter activity's applyEffect. So index 3, for example, both gets applyEffect3 here and asks the
 * activity for effect 3. The order of thumbs only decides which drawable each effect is previewed
 * over.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.ImageEffects;
import com.valvolix.reflection.photoframe.reflectionphotoframe.R;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Reflection_Paladiun_FilterActivity;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    Context context;
    /**
     * Drawable ids; the array length sets the row count, and only positions 0 to 12 get an effect.
     */
    int[] thumbs;
    public FilterAdapter(Context context, int[] thumbs)
    {
        this.context=context;
        this.thumbs=thumbs;
    }

    @Override
    public int getItemCount() {
        return thumbs.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FilterViewHolder) holder,position);
    }


    public void bindItem(FilterViewHolder holder, final int position)
    {
        // The drawable is set first, then the effect for this position is applied to the same
        // ImageView.
        holder.imageView.setImageResource(thumbs[position]);
        // Positions 0 through 12 each call the matching applyEffect method; a position of 13 or
        // more matches no case, and no ImageEffects call is made for it.
        switch (position)
        {
            case 0:
                ImageEffects.applyEffect0(holder.imageView);
                break;
            case 1:
                ImageEffects.applyEffect1(holder.imageView);
                break;
            case 2:
                ImageEffects.applyEffect2(holder.imageView);
                break;
            case 3:
                ImageEffects.applyEffect3(holder.imageView);
                break;
            case 4:
                ImageEffects.applyEffect4(holder.imageView);
                break;
            case 5:
                ImageEffects.applyEffect5(holder.imageView);
                break;
            case 6:
                ImageEffects.applyEffect6(holder.imageView);
                break;
            case 7:
                ImageEffects.applyEffect7(holder.imageView);
                break;
            case 8:
                ImageEffects.applyEffect8(holder.imageView);
                break;
            case 9:
                ImageEffects.applyEffect9(holder.imageView);
                break;
            case 10:
                ImageEffects.applyEffect10(holder.imageView);
                break;
            case 11:
                ImageEffects.applyEffect11(holder.imageView);
                break;
            case 12:
                ImageEffects.applyEffect12(holder.imageView);
                break;
        }

        // The activity receives the row index, not the drawable id; context must be a
        // Reflection_Paladiun_FilterActivity or the cast throws ClassCastException.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((Reflection_Paladiun_FilterActivity)context).applyEffect(position);
            }
        });
    }

    public FilterViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reflection_paladium_adapter_item, parent, false);
        return new FilterViewHolder(view);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder
    {
        ImageView imageView;
        public FilterViewHolder(View itemView) {
            super(itemView);

            imageView=itemView.findViewById(R.id.img1);

        }
    }
}
