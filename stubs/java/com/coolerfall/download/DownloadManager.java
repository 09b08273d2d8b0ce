// Stand-in for coolerfall's DownloadManager: downloads with OkHttp on a fixed thread pool, retrying as asked;
// callbacks are posted to the main thread, and none are delivered after cancel().
package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.Response;

public final class DownloadManager {
    private final Downloader downloader;
    private final ExecutorService pool;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, DownloadRequest> running = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    private DownloadManager(Builder builder) {
        downloader = builder.downloader;
        pool = Executors.newFixedThreadPool(builder.threadPoolSize);
    }

    public int add(DownloadRequest request) {
        request.id = nextId.getAndIncrement();
        running.put(request.id, request);
        request.future = pool.submit(() -> run(request));
        return request.id;
    }

    public void cancel(int downloadId) {
        DownloadRequest request = running.remove(downloadId);
        if (request != null) {
            request.cancelled = true;
            if (request.call != null) {
                request.call.cancel();
            }
            request.future.cancel(true);
            new File(request.destinationFilePath).delete();
        }
    }

    public void release() {
        for (Integer id : running.keySet()) {
            cancel(id);
        }
        pool.shutdownNow();
    }

    private void run(DownloadRequest r) {
        File file = new File(r.destinationFilePath);
        DownloadCallback callback = r.downloadCallback;
        for (int attempt = 0; !r.cancelled; attempt++) {
            r.call = downloader.newCall(r.url);
            int status = 0;
            boolean writing = false;
            try (Response response = r.call.execute()) {
                status = response.code();
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + status);
                }
                long total = response.body().contentLength();
                post(r, () -> callback.onStart(r.id, total));
                file.getParentFile().mkdirs();
                writing = true;
                long done = 0;
                long last = System.nanoTime();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; !r.cancelled && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0 && System.nanoTime() - last >= r.progressIntervalMs * 1000000L) {
                            last = System.nanoTime();
                            long written = done;
                            post(r, () -> callback.onProgress(r.id, written, total));
                        }
                    }
                }
                if (r.cancelled) {
                    file.delete();
                    return;
                }
                long written = done;
                if (total > 0) {
                    post(r, () -> callback.onProgress(r.id, written, total));
                }
                post(r, () -> {
                    running.remove(r.id);
                    callback.onSuccess(r.id, r.destinationFilePath);
                });
                return;
            } catch (IOException e) {
                if (writing) {
                    file.delete();
                }
                if (!r.cancelled && attempt >= r.retryTime) {
                    int code = status;
                    post(r, () -> {
                        running.remove(r.id);
                        callback.onFailure(r.id, code, e.toString());
                    });
                    return;
                }
            }
            try {
                Thread.sleep(r.retryIntervalMs);
            } catch (InterruptedException e) {
                return;
            }
            post(r, () -> callback.onRetry(r.id));
        }
    }

    private void post(DownloadRequest r, Runnable action) {
        main.post(() -> {
            if (!r.cancelled) {
                action.run();
            }
        });
    }

    public static final class Builder {
        private Downloader downloader;
        private int threadPoolSize = 3;

        /**
         * The context is ignored in this stub, while the library's builder keeps it for the
         * manager to use.
         */
        public Builder context(Context context) {
            return this;
        }

        public Builder downloader(Downloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
