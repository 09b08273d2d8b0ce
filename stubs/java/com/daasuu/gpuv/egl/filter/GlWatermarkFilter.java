// Stand-in for GPUVideo-android's GlWatermarkFilter: a watermark filter that draws nothing.
package com.daasuu.gpuv.egl.filter;

import android.graphics.Bitmap;

public class GlWatermarkFilter {
    /**
     * The bitmap and position are ignored in this stub, while the library draws the bitmap at that
     * position.
     */
    public GlWatermarkFilter(Bitmap bitmap, Position position) {
    }

    public enum Position {
        LEFT_TOP
    }
}
