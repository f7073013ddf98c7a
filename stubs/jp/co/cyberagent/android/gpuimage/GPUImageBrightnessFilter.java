// CPU stand-in for GPUImage's GPUImageBrightnessFilter class. The real library draws through
// OpenGL ES, which is not available here.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private final float brightness;

    /** brightness runs from -1 to 1; 0 leaves the picture unchanged. */
    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    /** Adds brightness to each colour channel. */
    @Override
    protected void apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = argb(Color.alpha(c), Color.red(c) / 255f + brightness,
                    Color.green(c) / 255f + brightness, Color.blue(c) / 255f + brightness);
        }
    }
}
