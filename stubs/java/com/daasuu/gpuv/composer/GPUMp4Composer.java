// Stand-in for GPUVideo-android's GPUMp4Composer: copies the source file to the destination on a
// background thread (no re-encoding, the filter is not applied); callbacks come from that thread.
package com.daasuu.gpuv.composer;

import com.daasuu.gpuv.egl.filter.GlWatermarkFilter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GPUMp4Composer {
    private final String srcPath;
    private final String destPath;
    private Listener listener;

    public GPUMp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    /**
     * The filter is dropped in this stub; the library draws it onto every frame while re-encoding.
     */
    public GPUMp4Composer filter(GlWatermarkFilter filter) {
        return this;
    }

    public GPUMp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This stub starts a plain byte copy and reports progress only at 0.5 and 1.0; the library
     * re-encodes and reports progress as it goes.
     */
    public GPUMp4Composer start() {
        new Thread(this::copy).start();
        return this;
    }

    private void copy() {
        File src = new File(srcPath);
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(destPath)) {
                long total = src.length();
                long done = 0;
                boolean half = false;
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (!half && done * 2 >= total) {
                        half = true;
                        listener.onProgress(0.5);
                    }
                }
            } catch (IOException e) {
                new File(destPath).delete();
                throw e;
            }
            listener.onProgress(1.0);
            listener.onCompleted();
        } catch (IOException e) {
            listener.onFailed(e);
        }
    }

    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }
}
