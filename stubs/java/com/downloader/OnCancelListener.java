// Stand-in for PRDownloader's OnCancelListener: the cancel callback.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
