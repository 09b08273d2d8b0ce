// Stand-in for PRDownloader's OnStartOrResumeListener: the start or resume callback.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
