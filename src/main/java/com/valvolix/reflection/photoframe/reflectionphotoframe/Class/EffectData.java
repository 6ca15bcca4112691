package com.valvolix.reflection.photoframe.reflectionphotoframe.Class;

import com.valvolix.reflection.photoframe.reflectionphotoframe.R;

import java.util.ArrayList;

// SKELETON: each part to be written for real
public class EffectData {
    // mirror screen
    public static int[] effectIcons = new int[28];
    public static String[] effectNames = new String[28];
    // edit screen
    public static ArrayList<Integer> frames = new ArrayList<>();
    public static ArrayList<Integer> stickers = new ArrayList<>();
    public static String[] colors = {"000000"};
    // filter screen
    public static int[] filters = new int[13];
    public static int[] overlays = new int[1];
    public static int[] pixelEffects = new int[1];
}
