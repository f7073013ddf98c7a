// CPU stand-in for GPUImage's GPUImageTwoInputFilter class. The real library draws through OpenGL
// ES, which is not available here, so the two inputs are combined pixel by pixel.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public abstract class GPUImageTwoInputFilter extends GPUImageFilter {
    private Bitmap secondBitmap;

    public void setBitmap(Bitmap bitmap) {
        secondBitmap = bitmap;
    }

    /**
     * Combines each pixel with the second input's pixel at the same place. The second input is
     * scaled to the picture's size when they differ.
     */
    @Override
    protected void apply(int[] pixels, int width, int height) {
        Bitmap second = Bitmap.createScaledBitmap(secondBitmap, width, height, true);
        int[] secondPixels = new int[width * height];
        second.getPixels(secondPixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = blend(pixels[i], secondPixels[i]);
        }
    }

    /** Returns the colour of the picture's pixel first combined with the second input's pixel. */
    protected abstract int blend(int first, int second);
}
