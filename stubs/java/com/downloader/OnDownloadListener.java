// Stand-in for PRDownloader's OnDownloadListener: the completion and error callbacks.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
