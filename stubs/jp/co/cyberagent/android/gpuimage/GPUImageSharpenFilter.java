// CPU stand-in for GPUImage's GPUImageSharpenFilter class. The real library draws through OpenGL
// ES, which is not available here.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

public class GPUImageSharpenFilter extends GPUImageFilter {
    private final float sharpness;

    /** sharpness runs from -4 to 4; 0 leaves the picture unchanged. */
    public GPUImageSharpenFilter(float sharpness) {
        this.sharpness = sharpness;
    }

    /**
     * A 3x3 sharpen: each channel becomes centre * (1 + 4 * sharpness) minus sharpness times the
     * four side neighbours, the edge pixels standing in for those outside the picture.
     */
    @Override
    protected void apply(int[] pixels, int width, int height) {
        int[] source = pixels.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = source[y * width + x];
                int left = source[y * width + Math.max(x - 1, 0)];
                int right = source[y * width + Math.min(x + 1, width - 1)];
                int up = source[Math.max(y - 1, 0) * width + x];
                int down = source[Math.min(y + 1, height - 1) * width + x];
                pixels[y * width + x] = argb(Color.alpha(c), sharpen(16, c, left, right, up, down),
                        sharpen(8, c, left, right, up, down), sharpen(0, c, left, right, up, down));
            }
        }
    }

    /** Sharpens the channel at bit position shift (16 red, 8 green, 0 blue). */
    private float sharpen(int shift, int c, int left, int right, int up, int down) {
        int neighbours = (left >> shift & 0xff) + (right >> shift & 0xff) + (up >> shift & 0xff)
                + (down >> shift & 0xff);
        return ((c >> shift & 0xff) * (1 + 4 * sharpness) - neighbours * sharpness) / 255f;
    }
}
