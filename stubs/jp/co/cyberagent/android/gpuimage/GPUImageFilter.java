// CPU stand-in for GPUImage's GPUImageFilter class. The real library draws through OpenGL ES, which
// is not available here, so each filter maps the Bitmap's pixels instead.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

public abstract class GPUImageFilter {

    /**
     * Replaces each pixel (unpremultiplied ARGB, row by row, width * height of them) with its
     * filtered colour.
     */
    protected abstract void apply(int[] pixels, int width, int height);

    /** Packs an alpha of 0..255 and colour channels of 0..1, clamped, into an ARGB colour. */
    protected static int argb(int alpha, float red, float green, float blue) {
        return Color.argb(alpha, to255(red), to255(green), to255(blue));
    }

    /** Goes from a towards b by amount (0 gives a, 1 gives b). */
    protected static float mix(float a, float b, float amount) {
        return a + (b - a) * amount;
    }

    private static int to255(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255);
    }
}
