// Stand-in for coolerfall's DownloadRequest: what to download, where, how to retry and whom to tell;
// priority and allowed network types are accepted and ignored.
package com.coolerfall.download;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;

public final class DownloadRequest {
    String url;
    int retryTime = 1;
    long retryIntervalMs = 3000;
    long progressIntervalMs = 100;
    String destinationFilePath;
    DownloadCallback downloadCallback = new DownloadCallback() {
    };
    int id;
    volatile boolean cancelled;
    volatile Call call;
    Future<?> future;

    private DownloadRequest() {
    }

    public static final class Builder {
        private final DownloadRequest request = new DownloadRequest();

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder retryTime(int retryTime) {
            request.retryTime = retryTime;
            return this;
        }

        public Builder retryInterval(long interval, TimeUnit unit) {
            request.retryIntervalMs = unit.toMillis(interval);
            return this;
        }

        public Builder progressInterval(long interval, TimeUnit unit) {
            request.progressIntervalMs = unit.toMillis(interval);
            return this;
        }

        /**
         * The priority is dropped in this stub, while the library keeps it and uses it to order
         * queued downloads.
         */
        public Builder priority(Priority priority) {
            return this;
        }

        /**
         * The network types are dropped in this stub, while the library keeps them to limit which
         * networks a download may use.
         */
        public Builder allowedNetworkTypes(int allowedNetworkTypes) {
            return this;
        }

        public Builder destinationFilePath(String destinationFilePath) {
            request.destinationFilePath = destinationFilePath;
            return this;
        }

        public Builder downloadCallback(DownloadCallback downloadCallback) {
            request.downloadCallback = downloadCallback;
            return this;
        }

        public DownloadRequest build() {
            return request;
        }
    }
}
