/*
 * Gives a TextView the bundled nirmala.ttf typeface when it is built with an attribute set, as
 * happens on layout inflation. All four constructors pass their attributes to one font helper, and
 * the no-attribute constructor passes null, so those views keep the default typeface.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe.Class;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class Reflection_Paladiun_Custom_txtView extends TextView {

    public Reflection_Paladiun_Custom_txtView(Context context) {
        super(context);
        applyCustomFont(null);
    }

    public Reflection_Paladiun_Custom_txtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    public Reflection_Paladiun_Custom_txtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(attrs);
    }

    @TargetApi(21)
    public Reflection_Paladiun_Custom_txtView(Context context, AttributeSet attrs, int defStyleAttr,
                                              int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyCustomFont(attrs);
    }

    /**
     * The font is applied only when attrs is non-null. A missing or unreadable asset throws inside
     * createFromAsset; that is caught and printed, and the view keeps its default font.
     */
    private void applyCustomFont(AttributeSet attrs) {

        if (attrs != null) {
            try {
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "nirmala.ttf"));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
