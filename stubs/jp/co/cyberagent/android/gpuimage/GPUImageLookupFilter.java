// CPU stand-in for GPUImage's GPUImageLookupFilter class. The real library draws through OpenGL ES,
// which is not available here.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;

public class GPUImageLookupFilter extends GPUImageFilter {
    private final float intensity;
    private Bitmap table;

    public GPUImageLookupFilter() {
        this(1f);
    }

    /** intensity 0 leaves the picture unchanged, 1 gives the table's colours. */
    public GPUImageLookupFilter(float intensity) {
        this.intensity = intensity;
    }

    public void setBitmap(Bitmap bitmap) {
        table = bitmap;
    }

    /**
     * Looks each colour up in the table: 8x8 tiles (of 64x64 cells at full size), blue picking the
     * tile, red the column and green the row in it. The table is read by proportion, so a
     * downsampled table works too. The found colour is mixed with the original by intensity.
     */
    @Override
    protected void apply(int[] pixels, int width, int height) {
        int tableWidth = table.getWidth();
        int tableHeight = table.getHeight();
        int[] tablePixels = new int[tableWidth * tableHeight];
        table.getPixels(tablePixels, 0, tableWidth, 0, 0, tableWidth, tableHeight);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int tile = Math.round(Color.blue(c) * 63 / 255f);
            int found = tablePixels[cell(tile / 8, Color.green(c), tableHeight) * tableWidth
                    + cell(tile % 8, Color.red(c), tableWidth)];
            pixels[i] = argb(Color.alpha(c), mix(Color.red(c), Color.red(found), intensity) / 255f,
                    mix(Color.green(c), Color.green(found), intensity) / 255f,
                    mix(Color.blue(c), Color.blue(found), intensity) / 255f);
        }
    }

    /**
     * Returns the table column (or row) for a channel value in tile column (or row) tile, size
     * being the table's width (or height). It keeps to pixels wholly inside the tile, because at
     * downsampled sizes a tile need not start on a whole pixel.
     */
    private static int cell(int tile, int value, int size) {
        float tileSize = size / 8f;
        int first = Math.min((int) Math.ceil(tile * tileSize), size - 1);
        int last = Math.max(first, Math.min((int) Math.floor((tile + 1) * tileSize) - 1, size - 1));
        int position = (int) ((tile + (value * 63 / 255f + 0.5f) / 64) * tileSize);
        return Math.min(Math.max(position, first), last);
    }
}
