// CPU stand-in for GPUImage's GPUImageFilterGroup class. The real library draws through OpenGL ES,
// which is not available here.
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    /** Applies the filters in the order they were added. */
    @Override
    protected void apply(int[] pixels, int width, int height) {
        for (GPUImageFilter filter : filters) {
            filter.apply(pixels, width, height);
        }
    }
}
