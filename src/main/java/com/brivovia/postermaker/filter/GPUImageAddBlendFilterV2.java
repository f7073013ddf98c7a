package com.brivovia.postermaker.filter;

import android.graphics.Color;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Lays the colour of the filtered picture over the second input (setBitmap) by the picture's
 * alpha, and keeps the second input's alpha. With a filtered copy of the second input this gives
 * the filtered picture in the source's shape; with a translucent solid colour it tints the second
 * input and leaves its transparent parts transparent.
 */
public class GPUImageAddBlendFilterV2 extends GPUImageTwoInputFilter {

    @Override
    protected int blend(int first, int second) {
        float alpha = Color.alpha(first) / 255f;
        return argb(Color.alpha(second), mix(Color.red(second), Color.red(first), alpha) / 255f,
                mix(Color.green(second), Color.green(first), alpha) / 255f,
                mix(Color.blue(second), Color.blue(first), alpha) / 255f);
    }
}
