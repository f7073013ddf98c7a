// CPU stand-in for GPUImage's GPUImageScreenBlendFilter class. The real library draws through
// OpenGL ES, which is not available here.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {

    /**
     * Screens the picture with the second input, weighted by the second input's alpha. The picture
     * keeps its alpha.
     */
    @Override
    protected int blend(int first, int second) {
        float strength = Color.alpha(second) / 255f;
        return argb(Color.alpha(first), screen(Color.red(first), Color.red(second), strength),
                screen(Color.green(first), Color.green(second), strength),
                screen(Color.blue(first), Color.blue(second), strength));
    }

    /** Screen: 1 - (1 - base) * (1 - top). */
    private static float screen(int base, int top, float strength) {
        float b = base / 255f;
        float t = top / 255f;
        return mix(b, 1 - (1 - b) * (1 - t), strength);
    }
}
