// CPU stand-in for GPUImage's GPUImageOverlayBlendFilter class. The real library draws through
// OpenGL ES, which is not available here.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {

    /**
     * Overlays the second input on the picture, weighted by the second input's alpha. The picture
     * keeps its alpha.
     */
    @Override
    protected int blend(int first, int second) {
        float strength = Color.alpha(second) / 255f;
        return argb(Color.alpha(first), overlay(Color.red(first), Color.red(second), strength),
                overlay(Color.green(first), Color.green(second), strength),
                overlay(Color.blue(first), Color.blue(second), strength));
    }

    /** Overlay: 2 * base * top where base is dark, 1 - 2 * (1 - base) * (1 - top) where light. */
    private static float overlay(int base, int top, float strength) {
        float b = base / 255f;
        float t = top / 255f;
        return mix(b, b < 0.5f ? 2 * b * t : 1 - 2 * (1 - b) * (1 - t), strength);
    }
}
