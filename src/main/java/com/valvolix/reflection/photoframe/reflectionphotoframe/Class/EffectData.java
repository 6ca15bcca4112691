/*
 * Keeps the resource ids, labels and colour codes that the screens read by index. All of them are
 * public static fields shared across the process, so a change made by one screen is seen by every
 * other. The mirror lists pair up by position, and the edit lists hold frames, stickers and text
 * colours. The filter thumbnails run from filter_0 to filter_12, the same range of looks 0 to 12
 * that ImageEffects applies.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe.Class;

import com.valvolix.reflection.photoframe.reflectionphotoframe.R;

import java.util.ArrayList;

/**
 * The drawables and names that the mirror, edit and filter screens list.
 */
public class EffectData {
    // mirror screen
    public static int[] effectIcons = {R.drawable.reflection_paladium_effect_1, R.drawable.reflection_paladium_effect_2,
            R.drawable.reflection_paladium_effect_3, R.drawable.reflection_paladium_effect_4,
            R.drawable.reflection_paladium_effect_5, R.drawable.reflection_paladium_effect_6,
            R.drawable.reflection_paladium_effect_7, R.drawable.reflection_paladium_effect_8,
            R.drawable.reflection_paladium_effect_9, R.drawable.reflection_paladium_effect_10,
            R.drawable.reflection_paladium_effect_11, R.drawable.reflection_paladium_effect_12,
            R.drawable.reflection_paladium_effect_13, R.drawable.reflection_paladium_effect_14,
            R.drawable.reflection_paladium_effect_15, R.drawable.reflection_paladium_effect_16,
            R.drawable.reflection_paladium_effect_17, R.drawable.reflection_paladium_effect_18,
            R.drawable.reflection_paladium_effect_19, R.drawable.reflection_paladium_effect_20,
            R.drawable.reflection_paladium_effect_21, R.drawable.reflection_paladium_effect_22,
            R.drawable.reflection_paladium_effect_23, R.drawable.reflection_paladium_effect_24,
            R.drawable.reflection_paladium_effect_25, R.drawable.reflection_paladium_effect_26,
            R.drawable.reflection_paladium_effect_27, R.drawable.reflection_paladium_effect_28};
    /**
     * Label for each mirror effect. Entry i names effectIcons[i], so both arrays hold 28 entries
     * and must grow or shrink together, or an index past the shorter one throws.
     */
    public static String[] effectNames = {"Mirror", "Mirror 2", "Twin", "Twin 2", "Water", "Top", "Bottom", "Rows",
            "Row Flip", "3 Cols", "3 Cols 2", "3 Rows", "3 Rows 2", "Middle", "4 Cols", "4 Cols 2", "4 Same", "Zebra",
            "Zebra 2", "Kaleido", "Kaleido 2", "Kaleido 3", "Kaleido 4", "Grid", "Grid 2", "Grid 3", "9 Flip", "9 Grid"};
    // edit screen
    public static ArrayList<Integer> frames = new ArrayList<>(java.util.Arrays.asList(R.drawable.reflection_paladium_frame_1, R.drawable.reflection_paladium_frame_2, R.drawable.reflection_paladium_frame_3, R.drawable.reflection_paladium_frame_4));
    /**
     * Copied into a new ArrayList rather than kept as the fixed-size Arrays.asList view, so
     * entries can be added or removed at run time; frames above is built the same way.
     */
    public static ArrayList<Integer> stickers = new ArrayList<>(java.util.Arrays.asList(R.drawable.reflection_paladium_sticker_1, R.drawable.reflection_paladium_sticker_2, R.drawable.reflection_paladium_sticker_3, R.drawable.reflection_paladium_sticker_4));
    /**
     * Fourteen text colours, each six hex digits of red, green and blue with no '#' and no alpha.
     * A parse such as Color.parseColor needs '#' put in front, and the result is an opaque colour.
     */
    public static String[] colors = {"FFFFFF", "000000", "F44336", "E91E63", "9C27B0", "3F51B5", "2196F3", "00BCD4", "4CAF50", "CDDC39", "FFEB3B", "FF9800", "795548", "9E9E9E"};
    // filter screen
    public static int[] filters = {R.drawable.reflection_paladium_filter_0, R.drawable.reflection_paladium_filter_1,
            R.drawable.reflection_paladium_filter_2, R.drawable.reflection_paladium_filter_3, R.drawable.reflection_paladium_filter_4,
            R.drawable.reflection_paladium_filter_5, R.drawable.reflection_paladium_filter_6, R.drawable.reflection_paladium_filter_7,
            R.drawable.reflection_paladium_filter_8, R.drawable.reflection_paladium_filter_9, R.drawable.reflection_paladium_filter_10,
            R.drawable.reflection_paladium_filter_11, R.drawable.reflection_paladium_filter_12};
    /**
     * Four overlay drawables, kept apart from the 13 filter thumbnails above.
     */
    public static int[] overlays = {R.drawable.reflection_paladium_overlay_1, R.drawable.reflection_paladium_overlay_2,
            R.drawable.reflection_paladium_overlay_3, R.drawable.reflection_paladium_overlay_4};
    /**
     * Four pixel-effect drawables, indexed from 0 like the other lists here.
     */
    public static int[] pixelEffects = {R.drawable.reflection_paladium_pixel_1, R.drawable.reflection_paladium_pixel_2,
            R.drawable.reflection_paladium_pixel_3, R.drawable.reflection_paladium_pixel_4};
}
