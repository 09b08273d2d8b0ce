// Stand-in for PRDownloader's OnProgressListener: the progress callback.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
