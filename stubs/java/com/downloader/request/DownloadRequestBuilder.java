// Stand-in for PRDownloader's DownloadRequestBuilder: builds the DownloadRequest.
package com.downloader.request;

public class DownloadRequestBuilder {
    private final DownloadRequest request;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        request = new DownloadRequest(url, dirPath, fileName);
    }

    /**
     * Returns the same request on every call, whereas PRDownloader's build makes a new one each
     * time.
     */
    public DownloadRequest build() {
        return request;
    }
}
