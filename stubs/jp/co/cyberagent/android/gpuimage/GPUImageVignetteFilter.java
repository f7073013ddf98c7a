// CPU stand-in for GPUImage's GPUImageVignetteFilter class. The real library draws through OpenGL
// ES, which is not available here.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;
import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
    private final PointF center;
    private final float[] color;
    private final float start;
    private final float end;

    /**
     * center is in 0..1 picture coordinates, color is red, green and blue in 0..1, and start and
     * end are distances from the centre in the same coordinates.
     */
    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }

    /**
     * Pixels closer than start to the centre stay as they are, pixels beyond end take the colour,
     * and those in between fade linearly towards it.
     */
    @Override
    protected void apply(int[] pixels, int width, int height) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = (x + 0.5f) / width - center.x;
                float dy = (y + 0.5f) / height - center.y;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                float fade = distance <= start ? 0f
                        : distance >= end ? 1f : (distance - start) / (end - start);
                int c = pixels[y * width + x];
                pixels[y * width + x] = argb(Color.alpha(c),
                        mix(Color.red(c) / 255f, color[0], fade),
                        mix(Color.green(c) / 255f, color[1], fade),
                        mix(Color.blue(c) / 255f, color[2], fade));
            }
        }
    }
}
