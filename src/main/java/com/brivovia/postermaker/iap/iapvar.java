/*
 * Static boolean flags and SKU string constants; the flags start false and, being plain statics,
 * reset whenever the process restarts.
 */
package com.brivovia.postermaker.iap;

public class iapvar {
    /**
     * Every flag stays false until some other code sets it.
     */
    public static boolean sticker_v1 = false;
    public static boolean font_v1 = false;
    public static boolean filter_v1 = false;
    public static boolean overlay_v1 = false;
    public static boolean bacground_v1 = false;
    public static boolean watermark_v1 = false;
    public static boolean allproduct_v1 = false;
    /**
     * These are compile-time constants, so callers inline their values and must be recompiled if
     * one changes.
     */
    public static final String FILTER_SKU = "com.brivovia.postermaker.filter_v1";
    public static final String FONT_SKU = "com.brivovia.postermaker.font_v1";
    public static final String ALLPRODUCT_SKU = "com.brivovia.postermaker.allproduct_v1";
    public static final String OVERLAY_SKU = "com.brivovia.postermaker.overlay_v1";
    public static final String BACKGROUND_SKU = "com.brivovia.postermaker.background_v1";
    public static final String STICKER_SKU = "com.brivovia.postermaker.sticker_v2";
    public static final String WATERMARK_SKU = "com.brivovia.postermaker.watermark_v1";


}
