// CPU stand-in for GPUImage's GPUImageSaturationFilter class. The real library draws through
// OpenGL ES, which is not available here.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

public class GPUImageSaturationFilter extends GPUImageFilter {
    private final float saturation;

    /** saturation 0 gives grey, 1 leaves the picture unchanged, 2 doubles the colour. */
    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    /** Mixes each pixel's luminance (Rec. 709 weights) with its colour by saturation. */
    @Override
    protected void apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            float red = Color.red(c) / 255f;
            float green = Color.green(c) / 255f;
            float blue = Color.blue(c) / 255f;
            float luminance = 0.2125f * red + 0.7154f * green + 0.0721f * blue;
            pixels[i] = argb(Color.alpha(c), mix(luminance, red, saturation),
                    mix(luminance, green, saturation), mix(luminance, blue, saturation));
        }
    }
}
