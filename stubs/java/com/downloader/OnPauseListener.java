// Stand-in for PRDownloader's OnPauseListener: the pause callback.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
