// Stand-in for PRDownloader's PRDownloader: the entry point that starts a download request.
package com.downloader;

import android.content.Context;
import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {
    private PRDownloader() {
    }

    /**
     * Does nothing in this stub; the library sets itself up here before any download.
     */
    public static void initialize(Context context) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
