/*
 * Pager adapter that builds one page per drawable id in images and loads each id into the page's
 * ImageView through Glide. instantiateItem adds the page to the container and returns it, and
 * destroyItem removes it.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.valvolix.reflection.photoframe.reflectionphotoframe.R;

public class SliderAdapter extends PagerAdapter {
    Context context;

    LayoutInflater inflater;

    int[] images;

    public SliderAdapter(Context context, int[] images) {
        this.context = context;
        this.images=images;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The returned page view is the key object, so the check is plain identity; the cast
        // requires the slider layout's root to be a LinearLayout.
        return view == (LinearLayout) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.reflection_paladium_slider_img, container, false);
        ImageView imageView = view.findViewById(R.id.img_slider);

        // Integer.valueOf makes Glide treat the int as a drawable resource id.
        Glide.with(context).load(Integer.valueOf(images[position])).into(imageView);

        // Added by hand here because inflate was called with attachToRoot false.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned, using the same LinearLayout cast.
        container.removeView((LinearLayout) object);
    }
}
