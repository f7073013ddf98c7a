// CPU stand-in for GPUImage's GPUImageContrastFilter class. The real library draws through OpenGL
// ES, which is not available here.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

public class GPUImageContrastFilter extends GPUImageFilter {
    private final float contrast;

    /** contrast 1 leaves the picture unchanged; above 1 spreads colours from mid grey. */
    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    /** Maps each colour channel x to (x - 0.5) * contrast + 0.5. */
    @Override
    protected void apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = argb(Color.alpha(c), (Color.red(c) / 255f - 0.5f) * contrast + 0.5f,
                    (Color.green(c) / 255f - 0.5f) * contrast + 0.5f,
                    (Color.blue(c) / 255f - 0.5f) * contrast + 0.5f);
        }
    }
}
